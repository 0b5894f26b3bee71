/*
 * Robolectric tests of the forgotten-password screen, driven through its views against the shared
 * test server in TestSupport. The first test reaches the screen from the login screen and requests
 * a code. It checks that a wrong code leaves the user on the screen with the server's message, and
 * that the code the server recorded opens the set-password screen for that phone. The second test
 * checks that destroying the screen during the code countdown freezes the button label.
 */
package tv.qualatia.habit.activities;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void wrongCodeShowsServerMessageAndServerCodeOpensSetPassword() throws Exception {
        String phone = TestSupport.newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPasswordActivity forget = TestSupport.next(login, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.et_phone)).setText(phone);
        TextView getCode = (TextView) forget.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // The first countdown label appears only after the request is accepted, and the button
        // stays unclickable until the countdown ends.
        TestSupport.waitFor(() -> getCode.getText().toString().equals("59秒后再次获取"));
        assertFalse(getCode.isClickable());
        // Cancelling the timer here stops later ticks from changing the button while the rest of
        // the test runs.
        forget.countdownTimer.cancel();
        String code = TestSupport.server.lastCode(phone);

        ((EditText) forget.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        forget.findViewById(R.id.btn_next).performClick();
        TestSupport.waitFor(() -> forget.findViewById(android.support.design.R.id.snackbar_text) != null
                && "验证码错误".equals(((TextView) forget.findViewById(android.support.design.R.id.snackbar_text)).getText().toString()));
        // A rejected code must not start any screen; the snackbar text alone reports the failure.
        assertTrue(shadowOf(forget).peekNextStartedActivity() == null);

        ((EditText) forget.findViewById(R.id.et_code)).setText(code);
        forget.findViewById(R.id.btn_next).performClick();
        // The correct code leads to a started activity, and the set-password screen must carry the
        // phone as its account.
        TestSupport.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        assertEquals(phone, TestSupport.next(forget, SetPasswordActivity.class).account);
    }

    @Test
    public void leavingDuringTheCountdownStopsIt() throws Exception {
        ActivityController<ForgetPasswordActivity> screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.et_phone)).setText(TestSupport.newUser());
        TextView getCode = (TextView) screen.get().findViewById(R.id.tv_get_code);
        getCode.performClick();
        TestSupport.waitFor(() -> getCode.getText().toString().endsWith("秒后再次获取"));
        // Runs the whole teardown so the screen's own stop logic gets its chance to cancel the
        // countdown.
        screen.pause().stop().destroy();
        Thread.sleep(50);
        // Draining the main looper after a short sleep applies any tick that was already posted,
        // so the text captured next is stable.
        ShadowLooper.idleMainLooper();
        String shown = getCode.getText().toString();
        Thread.sleep(1500);
        // After 1.5 s more and a second drain the label must be unchanged, which fails if the
        // countdown still posts updates after destroy.
        ShadowLooper.idleMainLooper();
        assertEquals(shown, getCode.getText().toString());
    }
}
