/*
 * Exercises the profile editor reached through my page and settings. Each profile row opens a
 * single-field editor for a result, and the test saves invalid input and then valid input. open()
 * stores the for-result request in the shared field and save() replays it, so each editor must be
 * opened with open() before save() is used on it. Because the result has to be forwarded by hand,
 * save() passes the finished editor's result code and intent to the profile. After the name and
 * the student count are edited, the profile is submitted and the stored values are read back from
 * the API.
 */
package tv.qualatia.habit.fragments;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.responses.MineDataResponse;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static tv.qualatia.habit.fragments.MyPointsFragmentTest.*;

@RunWith(RobolectricTestRunner.class)
public class EditFragmentTest {
    static { TestSupport.server.getClass(); }

    /**
     * The for-result request of the editor opened most recently. save() uses its intent when
     * handing back the result.
     */
    private ShadowActivity.IntentForResult request;

    /**
     * Clicks a profile row and peeks at the started for-result request, leaving it in place, then
     * obtains the editor through TestSupport.next.
     */
    private FragmentBridgeActivity open(FragmentBridgeActivity profile, int row) {
        profile.findViewById(row).performClick();
        request = shadowOf(profile).peekNextStartedActivityForResult();
        return TestSupport.next(profile, FragmentBridgeActivity.class);
    }

    /** Types and saves; a finished editor hands its result back to the profile, as the system does. */
    private void save(FragmentBridgeActivity profile, FragmentBridgeActivity editor, String input) {
        ((EditText) editor.findViewById(R.id.et_edit)).setText(input);
        // Save is a menu action, so it is triggered through the shadow's menu click rather than a
        // view click.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // A refused input keeps the editor open and produces no result. The result is therefore
        // forwarded only when the editor is finishing. For example, an empty name leaves
        // isFinishing() false and the profile unchanged.
        if (editor.isFinishing()) {
            shadowOf(profile).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
    }

    @Test
    public void teacherEditsNameAndStudentsThenSaves() throws Exception {
        TabMainActivity main = login(1);
        openMine(main, "0");
        main.findViewById(R.id.tv_setting).performClick();
        FragmentBridgeActivity settings = TestSupport.next(main, FragmentBridgeActivity.class);
        settings.findViewById(R.id.ll_user_info).performClick();
        FragmentBridgeActivity profile = TestSupport.next(settings, FragmentBridgeActivity.class);
        // The profile loads asynchronously. Waiting for the stored name E7 ensures the editor
        // opens prefilled with that value.
        TestSupport.waitFor(() -> "E7".equals(text(profile, R.id.name)));

        FragmentBridgeActivity editor = open(profile, R.id.click_name);
        assertEquals("E7", ((EditText) editor.findViewById(R.id.et_edit)).getText().toString());
        // Empty input is refused with a toast and the editor stays open, so the same editor
        // instance is reused for the valid save.
        save(profile, editor, "");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        save(profile, editor, "王二");
        assertEquals("王二", text(profile, R.id.name));

        editor = open(profile, R.id.click_number);
        assertEquals("30", ((EditText) editor.findViewById(R.id.et_edit)).getText().toString());
        // 4x is refused by the number editor because it is not all digits. 45 is then accepted and
        // appears on the profile.
        save(profile, editor, "4x");
        assertEquals("请输入数字人数", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        save(profile, editor, "45");
        assertEquals("45", text(profile, R.id.class_number));

        // Submitting sends the edits and finishes the profile. Only after that does the test read
        // the server directly, using a blocking first() on the observable.
        shadowOf(profile).clickMenuItem(R.id.menu_submit);
        TestSupport.waitFor(profile::isFinishing);
        MineDataResponse stored = ApiClient2.getInstance().getApi().getMineData(UserSession.getUserId(), 1).toBlocking().first();
        assertEquals("王二", stored.getUserInfo().getUserName());
        assertEquals(45, stored.getStudents());
    }
}
