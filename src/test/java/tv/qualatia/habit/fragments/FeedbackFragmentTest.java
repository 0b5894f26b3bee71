/*
 * Checks the feedback screen opened from settings. Pressing send with an empty field must show a
 * toast and keep the screen open. Text containing spaces and an ampersand must be sent, finish the
 * screen, show the success toast and reach the fake server. The server's list is expected to hold
 * the entry as 3: followed by the text exactly as typed.
 */
package tv.qualatia.habit.fragments;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void emptyFeedbackIsRefusedElseStored() throws Exception {
        FragmentBridgeActivity settings = SettingsFragmentTest.openSettings("13800000003");
        settings.findViewById(R.id.fl_feedback).performClick();
        FragmentBridgeActivity feedback = TestSupport.next(settings, FragmentBridgeActivity.class);
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertEquals("反馈不能为空", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request is made, so the screen is still open right after
        // the click.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加 夜间模式&提醒");
        feedback.findViewById(R.id.btn_feedback).performClick();
        // Sending is asynchronous. Waiting until the screen finishes makes the success toast the
        // latest one when it is read.
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The space and the ampersand in the text show that it reaches the server unchanged.
        assertTrue(TestSupport.server.feedbacks().contains("3: 希望增加 夜间模式&提醒"));
    }
}
