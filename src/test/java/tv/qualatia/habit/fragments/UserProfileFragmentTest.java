/*
 * Drives the user profile screen under Robolectric for a parent account and a teacher account.
 * Each test opens the profile from settings and edits rows through the one-field editor activity,
 * a choice dialog, the date picker or the photo picker. It then submits from the menu and reads
 * the saved record back from the test server through stored. The helpers rely on Robolectric's
 * latest-dialog and latest-toast tracking, so each check must follow the action that raised it.
 * The editing tests restore the account's values through the API in a finally block, whether or
 * not their assertions pass.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The static block below only reads TestSupport.server, which makes the TestSupport class
 * initialize before any test here runs.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest {
    static { TestSupport.server.getClass(); }

    /**
     * Opens settings for the phone and taps the user-info row, then takes the activity that row
     * started. It returns only once the name row shows the expected name, so callers always start
     * from a loaded profile.
     */
    FragmentBridgeActivity openProfile(String phone, String name) throws Exception {
        FragmentBridgeActivity settings = SettingsFragmentTest.openSettings(phone);
        settings.findViewById(R.id.ll_user_info).performClick();
        // The tap must finish settings, and this check fails at once if it does not, rather than
        // at the next-activity lookup.
        assertTrue(settings.isFinishing());
        FragmentBridgeActivity profile = TestSupport.next(settings, FragmentBridgeActivity.class);
        // The profile fills in after the screen is built, so the name row is polled instead of
        // read straight away.
        TestSupport.waitFor(() -> name.equals(text(profile, R.id.name)));
        return profile;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the one-field editor from a row, saves each value in turn and feeds the result back. */
    static void edit(Activity profile, int row, String... values) {
        profile.findViewById(row).performClick();
        // The captured request supplies both the intent the editor is built from and the request
        // that the answer is delivered back against.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        // setup() takes the editor through create, start and resume, so its EditText and save menu
        // item exist before they are used.
        Activity editor = Robolectric.buildActivity(FragmentBridgeActivity.class, request.intent).setup().get();
        for (String value : values) {
            ((EditText) editor.findViewById(R.id.et_edit)).setText(value);
            // Each save runs the editor's own check, so a test can pass a rejected value followed
            // by an accepted one, as the empty-then-name call does.
            shadowOf(editor).clickMenuItem(R.id.action_save);
        }
        // Only the editor's final result intent is delivered, always as RESULT_OK.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    static void choose(String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the label, ignoring case.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Only matches that begin with the label are clicked. With no match nothing is clicked and
        // no error is raised; if several match, all of them are clicked.
        for (View v : found) if (((TextView) v).getText().toString().startsWith(label)) v.performClick();
    }

    /**
     * Month is zero-based as in Calendar, so pickDate(profile, 2010, 4, 6) selects 6 May 2010.
     */
    static void pickDate(Activity profile, int year, int month, int day) {
        profile.findViewById(R.id.click_birthday).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the date callback and any toast it posts have run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject stored(String phone) {
        // Converts the server-side user object with Gson so tests read fields by their JSON names,
        // such as userName, gender and birthday.
        return new Gson().toJsonTree(TestSupport.server.user(phone)).getAsJsonObject();
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> params = new HashMap<>();
        // Arguments pair up as key then value; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key, and a repeated key keeps its later value.
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        return params;
    }

    @Test
    public void parentEditsFieldsGenderBirthdayAvatarAndSubmits() throws Exception {
        FragmentBridgeActivity profile = openProfile("13800000003", "小红爸爸");
        UserProfileFragment fragment = (UserProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        try {
            // The empty value must raise the empty-input toast, and then the second value must
            // reach the name row.
            edit(profile, R.id.click_name, "", "红红爸爸");
            assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
            assertEquals("红红爸爸", text(profile, R.id.name));
            profile.findViewById(R.id.click_sex).performClick();
            choose("女");
            assertEquals("女", text(profile, R.id.sex));
            // January 1 of next year is always later than today, so the future-birthday toast must
            // appear.
            pickDate(profile, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
            assertEquals("生日超过当前日期", ShadowToast.getTextOfLatestToast());
            // Month 4 is May, so the row must read 2010-05-06.
            pickDate(profile, 2010, 4, 6);
            assertEquals("2010-05-06", text(profile, R.id.birthday));

            // A small file in the app's files directory is returned as the picked photo; only its
            // upload path is checked afterwards.
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{1, 2, 3});
            }
            profile.findViewById(R.id.click_header).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
            assertEquals("com.wechat.photopicker.PickerPhotoActivity", pick.intent.getComponent().getClassName());
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photo.getPath());
            shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
            // The fragment uploads the picked file without blocking this thread, so the test waits
            // until imageUrl is filled.
            TestSupport.waitFor(() -> !fragment.imageUrl.isEmpty());

            shadowOf(profile).clickMenuItem(R.id.menu_submit);
            TestSupport.waitFor(profile::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            JsonObject user = stored("13800000003");
            assertEquals("红红爸爸", user.get("userName").getAsString());
            // Choosing the female option must store gender 2.
            assertEquals(2, user.get("gender").getAsInt());
            Calendar birthday = Calendar.getInstance();
            // The stored birthday is in seconds, so it is scaled to milliseconds; only year and
            // day of month are checked.
            birthday.setTimeInMillis(user.get("birthday").getAsLong() * 1000);
            assertEquals(2010, birthday.get(Calendar.YEAR));
            assertEquals(6, birthday.get(Calendar.DAY_OF_MONTH));
            assertEquals(fragment.imageUrl, user.get("avatar").getAsString());
            // The session avatar is built as the API base URL, then files/, then the uploaded
            // path.
            assertEquals(ApiClient2.getInstance().getBaseUrl() + "files/" + fragment.imageUrl, UserSession.getAvatar());

            // SettingsFragmentTest.mine holds the mine fragment reached while opening settings;
            // its name label must update to the new name, and settings opened again from it must
            // show the new name too.
            View mine = SettingsFragmentTest.mine.getView();
            TestSupport.waitFor(() -> "红红爸爸".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString()));
            mine.findViewById(R.id.tv_setting).performClick();
            assertEquals("红红爸爸", text(TestSupport.next(SettingsFragmentTest.mine.getActivity(), FragmentBridgeActivity.class), R.id.name));
        } finally {
            // Restores the parent's name and gender through the API; the name is URI-encoded
            // before it is sent.
            ApiClient2.getInstance().getApi().updateStudentProfile(params("memberId", "3", "name", Uri.encode("小红爸爸"), "gender", "1")).toBlocking().first();
        }
    }

    @Test
    public void rowsDoNothingWhileTheProfileIsNotLoaded() throws Exception {
        FragmentBridgeActivity settings = SettingsFragmentTest.openSettings("13800000002");
        // While getMineData fails the profile never loads, so the rows have no data behind them.
        TestSupport.server.failing.add("getMineData");
        try {
            settings.findViewById(R.id.ll_user_info).performClick();
            FragmentBridgeActivity profile = TestSupport.next(settings, FragmentBridgeActivity.class);
            profile.findViewById(R.id.click_name).performClick();
            profile.findViewById(R.id.click_teacher).performClick();
            // Neither the name row nor the head-teacher row may start any activity in that state.
            assertEquals(null, shadowOf(profile).getNextStartedActivity());
        } finally {
            TestSupport.server.failing.remove("getMineData");
        }
    }

    @Test
    public void teacherEditsStudentsAndHeadTeacher() throws Exception {
        FragmentBridgeActivity profile = openProfile("13800000002", "王老师");
        try {
            // The gender row is hidden for a teacher account.
            assertEquals(View.GONE, profile.findViewById(R.id.click_sex).getVisibility());
            // The non-numeric 4x must be refused with the numbers-only toast before 45 is saved.
            edit(profile, R.id.click_number, "4x", "45");
            assertEquals("请输入数字人数", ShadowToast.getTextOfLatestToast());
            profile.findViewById(R.id.click_teacher).performClick();
            // Answering no must store headteacher 0.
            choose("否");
            shadowOf(profile).clickMenuItem(R.id.menu_submit);
            TestSupport.waitFor(profile::isFinishing);
            JsonObject user = stored("13800000002");
            assertEquals(45, user.get("students").getAsInt());
            assertEquals(0, user.get("headteacher").getAsInt());
            assertEquals("王老师", user.get("userName").getAsString());
        } finally {
            // Puts back 42 students and head-teacher status 1.
            ApiClient2.getInstance().getApi().updateTeacherProfile(params("memberId", "2", "students", "42", "headteacher", "1")).toBlocking().first();
        }
    }
}
