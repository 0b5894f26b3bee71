/*
 * Drives the forgotten-password flow from the login screen, through the SMS code step, to setting
 * a new password. The account reset is not the one signed in last. Setup gives the phone's account
 * a name and a habit, then signs in as another account. The test then checks four things:
 * mismatched entries are refused, the reset lands on the main tabs as the phone's account with its
 * own data, the other account is left alone, and the new password works for a fresh sign-in.
 */
package tv.qualatia.habit.activities;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.fragments.HabitFragmentTest;
import tv.qualatia.habit.fragments.SearchHabitFragmentTest;
import tv.qualatia.habit.fragments.reflect.MineFragmentTest;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void newPasswordOnAUsedPhoneOpensTheMainTabsForThatAccount() throws Exception {
        HabitFragmentTest.loginNew().finish();
        String phone = UserSession.getPhone();
        TestSupport.server.user(phone).userName = "小兰妈妈";
        int b = UserSession.getUserId();
        String habit = "练琴" + b;
        // The habit name ends with the user id, so finding it later proves the main tabs loaded
        // this account's data; toBlocking().first() waits for the server reply before going on.
        ApiClient2.getInstance().getApi().createHabit(0, "1111111", 0, 0, habit, 1481839200L, 0L).toBlocking().first();
        TestSupport.login("13800000003").finish(); // A uses the phone, then the app is closed
        // Read before the reset so the test can show afterwards that only the phone's account
        // changed.
        String passwordOfA = TestSupport.server.user("13800000003").password;

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPasswordActivity forget = TestSupport.next(login, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.et_phone)).setText(phone);
        forget.findViewById(R.id.tv_get_code).performClick();
        // The countdown timer exists only once the code request has been handled; it is cancelled
        // so its ticks don't keep running on the looper for the rest of the test.
        TestSupport.waitFor(() -> forget.countdownTimer != null);
        forget.countdownTimer.cancel();
        ((EditText) forget.findViewById(R.id.et_code)).setText(TestSupport.server.lastCode(phone));
        forget.findViewById(R.id.btn_next).performClick();
        // Code verification is asynchronous, so the test waits for the next screen to be started
        // instead of checking at once.
        TestSupport.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        SetPasswordActivity set = TestSupport.next(forget, SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.et_password)).setText("newpass");
        ((EditText) set.findViewById(R.id.et_re_password)).setText("newpas");
        // The two entries differ by one letter ("newpass" against "newpas"), which must give the
        // mismatch toast and start nothing.
        set.findViewById(R.id.btn_finish).performClick();
        TestSupport.waitFor(() -> "两次密码输入不一样。".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(set).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(); // the button takes a click again
        ((EditText) set.findViewById(R.id.et_password)).setText("newpass");
        ((EditText) set.findViewById(R.id.et_re_password)).setText("newpass");
        set.findViewById(R.id.btn_finish).performClick();
        TestSupport.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        TabMainActivity main = TestSupport.next(set, TabMainActivity.class);

        // The session's user id is the phone's account again, not the one signed in last, so the
        // reset switched accounts.
        assertEquals(b, UserSession.getUserId());
        SearchHabitFragmentTest.waitForFirstChildHabit(main, habit);
        assertEquals("小兰妈妈", MineFragmentTest.text(MineFragmentTest.openMineTab(main).getView(), R.id.tv_name));
        // The other account keeps both its password and its name, so the reset touched only the
        // phone's account.
        assertEquals(passwordOfA, TestSupport.server.user("13800000003").password);
        assertEquals("小红爸爸", TestSupport.server.user("13800000003").userName);

        // A fresh sign-in with the new password shows the server stored it.
        LoginActivity again = LoginActivityTest.signIn(phone, "newpass");
        LoginActivityTest.waitStarted(again);
        TestSupport.next(again, TabMainActivity.class);
    }
}
