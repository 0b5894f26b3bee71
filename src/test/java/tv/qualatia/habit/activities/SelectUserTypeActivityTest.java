package tv.qualatia.habit.activities;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.server.HabitServer;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectUserTypeActivityTest {
    static { TestSupport.server.getClass(); }

    static SelectUserTypeActivity open(String phone) throws Exception {
        LoginActivity login = LoginActivityTest.signIn(phone, "123456");
        LoginActivityTest.waitStarted(login);
        return TestSupport.next(login, SelectUserTypeActivity.class);
    }

    @Test
    public void arrowsTurnPagesAndAcceptStoresTypeThenCompleteProfile() throws Exception {
        SelectUserTypeActivity select = open(TestSupport.newUser());
        ViewPager pager = (ViewPager) select.findViewById(R.id.vp_content);
        View left = select.findViewById(R.id.iv_left), right = select.findViewById(R.id.iv_right);
        assertEquals(View.GONE, left.getVisibility());
        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        right.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, right.getVisibility());
        select.findViewById(R.id.btn_accept).performClick();
        assertEquals(1, UserSession.getUserType());
        assertEquals(1, TestSupport.next(select, PerfectInfoActivity.class).userType);

        left.performClick();
        left.performClick();
        select.findViewById(R.id.btn_accept).performClick();
        assertEquals(3, UserSession.getUserType());
        assertEquals(3, TestSupport.next(select, PerfectInfoActivity.class).userType);
    }

    @Test
    public void inviteCodeIsVerifiedThenMainTabs() throws Exception {
        String phone = TestSupport.newUser();
        SelectUserTypeActivity select = open(phone);
        enterInviteCode(select, "");
        TestSupport.waitFor(() -> "邀请码为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(select).peekNextStartedActivity());

        HabitServer.User teacher = TestSupport.server.user("13800000002");
        enterInviteCode(select, teacher.inviteCode);
        TestSupport.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        TestSupport.next(select, TabMainActivity.class);
        assertEquals(teacher.inviteCode, TestSupport.server.user(phone).invitedBy);
        assertEquals(3, TestSupport.server.user(phone).userType);
        assertEquals(3, UserSession.getUserType());
    }

    static void enterInviteCode(SelectUserTypeActivity select, String code) {
        shadowOf(select).clickMenuItem(R.id.action_invite_code);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        select.inviteCodeInput.setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
