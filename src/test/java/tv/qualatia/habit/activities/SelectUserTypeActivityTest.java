/*
 * Robolectric tests of the user-type selection screen against the shared test server. open reaches
 * the screen by logging in a new phone user, and register reaches it through registration. The
 * tests check paging with the arrows and that accepting stores the type in the session and on the
 * profile screen. An invite code must be verified before the main tabs open. A final test checks
 * that new accounts on a phone last used by another account change only their own server record.
 */
package tv.qualatia.habit.activities;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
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

    /**
     * Users from TestSupport.newUser sign in with 123456 and have no type, so login lands on this
     * screen.
     */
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
        // The left arrow is hidden on page 0 and the right arrow on page 2, the last page.
        assertEquals(View.GONE, left.getVisibility());
        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        right.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, right.getVisibility());
        select.findViewById(R.id.btn_accept).performClick();
        // Page 2 maps to type 1; the screen stays open after accept, so two left clicks return to
        // page 0, which maps to type 3.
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
        // An empty code is rejected with a toast and starts nothing.
        enterInviteCode(select, "");
        TestSupport.waitFor(() -> "邀请码为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(select).peekNextStartedActivity());

        // The seeded teacher 13800000002 provides a valid code.
        HabitServer.User teacher = TestSupport.server.user("13800000002");
        enterInviteCode(select, teacher.inviteCode);
        TestSupport.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        TestSupport.next(select, TabMainActivity.class);
        // A verified code is recorded as the new user's inviter and sets the type to 3 on the
        // server and in the session.
        assertEquals(teacher.inviteCode, TestSupport.server.user(phone).invitedBy);
        assertEquals(3, TestSupport.server.user(phone).userType);
        assertEquals(3, UserSession.getUserType());
    }

    /**
     * Registers a phone through the registration screen, waits for the countdown timer to exist so
     * it can cancel it, uses the server's code and password 123456, and returns the type screen.
     */
    static SelectUserTypeActivity register(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = TestSupport.next(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.tv_get_code).performClick();
        TestSupport.waitFor(() -> register.countdownTimer != null);
        register.countdownTimer.cancel();
        ((EditText) register.findViewById(R.id.et_code)).setText(TestSupport.server.lastCode(phone));
        ((EditText) register.findViewById(R.id.et_password)).setText("123456");
        ((EditText) register.findViewById(R.id.et_re_password)).setText("123456");
        register.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        return TestSupport.next(register, SelectUserTypeActivity.class);
    }

    /**
     * Two passes: the first uses a login-created account, the second a newly registered number,
     * and each runs after signing in as 13800000003 so that account was the phone's last user.
     */
    @Test
    public void aNewAccountOnAPhoneUsedBeforeActsAsItself() throws Exception {
        HabitServer.User a = TestSupport.server.user("13800000003"), teacher = TestSupport.server.user("13800000002");
        // Joins four fields of the earlier account into one string so any change to them shows up
        // in a single comparison.
        String before = a.userType + a.userName + a.invitedBy + a.school;
        for (int i = 0; i < 2; i++) {
            TestSupport.login("13800000003").finish();
            // Points are taken per pass, so each pass checks its own 10-point reward to the
            // teacher and no gain for the earlier account.
            int points = a.point, invited = teacher.point;
            String phone = i == 0 ? TestSupport.newUser() : "137" + String.format("%08d", System.nanoTime() % 100000000);
            SelectUserTypeActivity select = i == 0 ? open(phone) : register(phone);
            HabitServer.User b = TestSupport.server.user(phone);
            select.findViewById(R.id.btn_accept).performClick();
            PerfectInfoActivity info = TestSupport.next(select, PerfectInfoActivity.class);
            PerfectInfoActivityTest.type(info, R.id.et_name, "新用户" + i);
            PerfectInfoActivityTest.choose(info, R.id.aty_perfect_info_tv_sex, 1);
            info.findViewById(R.id.aty_perfect_info_tv_birthday).performClick();
            ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            PerfectInfoActivityTest.type(info, R.id.aty_perfect_info_et_school, "二小");
            PerfectInfoActivityTest.type(info, R.id.aty_perfect_info_et_desc, "爱画画");
            info.findViewById(R.id.aty_perfect_info_btn_start).performClick();
            TestSupport.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
            InviteActivity invite = TestSupport.next(info, InviteActivity.class);
            TestSupport.waitFor(() -> invite.inviteCode != null);
            // The invite screen must show the new account's own code, not the earlier account's.
            assertEquals(b.inviteCode, invite.inviteCode);

            // The type screen is still open under the later screens, so the invite code is entered
            // there.
            enterInviteCode(select, teacher.inviteCode);
            TestSupport.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
            TestSupport.next(select, TabMainActivity.class).finish();
            assertEquals(teacher.inviteCode, b.invitedBy);
            // The new account's verified code gives the teacher 10 points, while the earlier
            // account keeps its points and fields.
            assertEquals(invited + 10, teacher.point);
            assertEquals(3, b.userType);
            assertEquals("新用户" + i, b.userName);
            assertEquals("二小", b.school);
            assertEquals(points, a.point);
            assertEquals(before, a.userType + a.userName + a.invitedBy + a.school);
        }
    }

    /**
     * Opens the invite-code dialog from the menu, writes into the screen's inputCodeInput field
     * and presses the positive button.
     */
    static void enterInviteCode(SelectUserTypeActivity select, String code) {
        shadowOf(select).clickMenuItem(R.id.action_invite_code);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        select.inviteCodeInput.setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
