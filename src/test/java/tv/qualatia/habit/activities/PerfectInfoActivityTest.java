/*
 * Robolectric tests of the profile-completion screen against the shared test server. open logs a
 * new user in, turns the type pager a given number of pages and accepts, which opens this screen
 * for that type. The helpers type into fields, pick list items from dialogs and save. saved
 * expects the success toast and the invite screen. Each test first saves with one field missing,
 * expects the incomplete-profile toast, then fills it and checks the stored user record.
 */
package tv.qualatia.habit.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.server.HabitServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {
    static { TestSupport.server.getClass(); }

    /**
     * With no right clicks the child type is chosen (stored as 3); two right clicks pick the
     * teacher type (stored as 1).
     */
    static PerfectInfoActivity open(String phone, int rightClicks) throws Exception {
        SelectUserTypeActivity select = SelectUserTypeActivityTest.open(phone);
        for (int i = 0; i < rightClicks; i++) select.findViewById(R.id.iv_right).performClick();
        select.findViewById(R.id.btn_accept).performClick();
        return TestSupport.next(select, PerfectInfoActivity.class);
    }

    static void type(PerfectInfoActivity info, int id, String text) {
        ((EditText) info.findViewById(id)).setText(text);
    }

    /**
     * Clicks the field, takes the newest dialog as a list dialog and clicks the item at the given
     * index.
     */
    static void choose(PerfectInfoActivity info, int id, int item) {
        info.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
    }

    /**
     * Save must start another activity and show the success toast before the test asks for the
     * invite screen.
     */
    static void saved(PerfectInfoActivity info) throws Exception {
        info.findViewById(R.id.aty_perfect_info_btn_start).performClick();
        TestSupport.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        TestSupport.next(info, InviteActivity.class);
    }

    @Test
    public void childBlockIsCheckedAndSaved() throws Exception {
        String phone = TestSupport.newUser();
        PerfectInfoActivity info = open(phone, 0);
        type(info, R.id.et_name, "小刚");
        choose(info, R.id.aty_perfect_info_tv_sex, 1);
        info.findViewById(R.id.aty_perfect_info_tv_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field shows "2012-3-8".
        picker.updateDate(2012, 2, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper applies the dialog's result to the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2012-3-8", ((TextView) info.findViewById(R.id.aty_perfect_info_tv_birthday)).getText().toString());
        type(info, R.id.aty_perfect_info_et_school, "实验小学");
        info.findViewById(R.id.aty_perfect_info_btn_start).performClick();
        // The description is still empty, so saving must stop with the incomplete-profile toast
        // and start nothing.
        assertEquals("资料填写不完善", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        type(info, R.id.aty_perfect_info_et_desc, "爱读书");
        saved(info);
        HabitServer.User u = TestSupport.server.user(phone);
        assertEquals(3, u.userType);
        assertEquals("小刚", u.userName);
        // List item 1 in the sex dialog is stored as gender 0.
        assertEquals(0, u.gender);
        // The birthday is stored in seconds: local midnight of 2012-03-08 in milliseconds, divided
        // by 1000.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2012-03-08").getTime() / 1000, u.birthday);
        assertEquals("实验小学", u.school);
        assertEquals("爱读书", u.desc);
    }

    @Test
    public void teacherBlockIsCheckedAndSaved() throws Exception {
        String phone = TestSupport.newUser();
        PerfectInfoActivity info = open(phone, 2);
        type(info, R.id.aty_perfect_info_et_teacher, "李老师");
        type(info, R.id.aty_perfect_info_et_teacher_school, "一中");
        type(info, R.id.aty_perfect_info_et_class_name, "三年二班");
        info.findViewById(R.id.aty_perfect_info_btn_start).performClick();
        assertEquals("资料填写不完善", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // The class size is typed as text and stored as the number 42; list item 0 in the
        // head-teacher dialog is stored as 1.
        type(info, R.id.aty_perfect_info_et_class_count, "42");
        choose(info, R.id.aty_perfect_info_tv_class_teacher, 0);
        saved(info);
        HabitServer.User u = TestSupport.server.user(phone);
        assertEquals(1, u.userType);
        assertEquals("李老师", u.userName);
        assertEquals("一中", u.school);
        assertEquals("三年二班", u.teacherClass);
        assertEquals(42, u.students);
        assertEquals(1, u.headteacher);
    }
}
