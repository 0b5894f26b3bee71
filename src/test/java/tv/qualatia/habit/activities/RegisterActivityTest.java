/*
 * Robolectric tests of the registration screen against the shared test server. The first test
 * reaches the screen from the login screen, requests a code and checks two countdown labels. It
 * then rejects mismatched passwords without creating a user and registers with matching ones.
 * Registration must open type selection for the phone, store the encoded password on the server
 * and put the new id in the session. The second test checks that destroying the screen stops the
 * countdown.
 */
package tv.qualatia.habit.activities;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.server.HabitServer;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.crypto.PasswordEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void registerWithServerCodeAndMatchingPasswordsThenChooseType() throws Exception {
        // Builds an unused number from the clock: "137" plus the last eight digits of nanoTime,
        // zero-padded, so 1234 gives "13700001234".
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = TestSupport.next(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        TextView getCode = (TextView) register.findViewById(R.id.tv_get_code);
        getCode.performClick();
        TestSupport.waitFor(() -> getCode.getText().toString().equals("59秒后再次获取"));
        assertFalse(getCode.isClickable());
        // Waiting for the second label shows the countdown keeps ticking; cancelling it then keeps
        // later ticks out of the test.
        TestSupport.waitFor(() -> getCode.getText().toString().equals("58秒后再次获取"));
        register.countdownTimer.cancel();

        ((EditText) register.findViewById(R.id.et_code)).setText(TestSupport.server.lastCode(phone));
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_re_password)).setText("abc124");
        // Mismatched passwords give a toast at once, with no server call, so no user exists for
        // the phone yet.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("两次密码输入不一样。", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.server.user(phone));
        // Draining the main looper clears pending work before the second attempt.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) register.findViewById(R.id.et_re_password)).setText("abc123");
        register.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        SelectUserTypeActivity select = TestSupport.next(register, SelectUserTypeActivity.class);
        assertEquals(phone, select.account);
        HabitServer.User user = TestSupport.server.user(phone);
        // The server keeps the PasswordEncoder encoding of the password bytes, not the plain text.
        assertEquals(new PasswordEncoder().encode("abc123".getBytes()), user.password);
        assertEquals(user.id, UserSession.getUserId());
    }

    @Test
    public void leavingDuringTheCountdownStopsIt() throws Exception {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.et_phone)).setText("136" + String.format("%08d", System.nanoTime() % 100000000));
        TextView getCode = (TextView) screen.get().findViewById(R.id.tv_get_code);
        getCode.performClick();
        TestSupport.waitFor(() -> getCode.getText().toString().endsWith("秒后再次获取"));
        // Same check as on the forgotten-password screen: teardown must stop the ticks, so the
        // label captured after one drain stays fixed 1.5 s later.
        screen.pause().stop().destroy();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = getCode.getText().toString();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, getCode.getText().toString());
    }
}
