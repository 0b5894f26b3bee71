/*
 * Robolectric tests of the invite screen against the shared test server. With the seeded user
 * 13800000001 logged in, the test checks that the screen loads that user's invite code from the
 * server and that both share buttons report success. It then checks that the skip menu item opens
 * the main tabs and finishes the screen. A second test makes the code request fail and expects the
 * failure toast.
 */
package tv.qualatia.habit.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void showsUsersCodeSharesItAndSkipsToMainTabs() throws Exception {
        TestSupport.login("13800000001");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The code arrives asynchronously, so the test waits for the field before comparing it
        // with the server's record.
        TestSupport.waitFor(() -> invite.inviteCode != null);
        assertEquals(TestSupport.server.user("13800000001").inviteCode, invite.inviteCode);

        invite.findViewById(R.id.btn_invite_wechat).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts keeps the second wait from being satisfied by the first share's toast.
        ShadowToast.reset();
        invite.findViewById(R.id.btn_invite_qq).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(invite).clickMenuItem(R.id.action_skip);
        TestSupport.next(invite, TabMainActivity.class);
        assertTrue(invite.isFinishing());
    }

    @Test
    public void failedCodeRequestShowsItsMessage() throws Exception {
        // Adding the call name to the server's failing set makes that request fail; the finally
        // block removes it again because the server is shared by all tests.
        TestSupport.server.failing.add("getInviteCode");
        try {
            Robolectric.buildActivity(InviteActivity.class).setup();
            TestSupport.waitFor(() -> "获取邀请码失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.server.failing.remove("getInviteCode");
        }
    }
}
