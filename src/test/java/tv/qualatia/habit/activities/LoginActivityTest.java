/*
 * Robolectric tests of the login screen against the shared test server. signIn fills phone and
 * password and taps sign in without waiting; waitStarted then waits until some activity has been
 * started, and TestSupport.next checks which one. The tests cover a wrong password, remembered
 * credentials with automatic login on the next start, and routing by user type. Untyped phone
 * users and first-time WeChat users go to type selection, typed users to the main tabs.
 */
package tv.qualatia.habit.activities;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static { TestSupport.server.getClass(); }

    /**
     * Each call builds a fresh login screen, so helpers in other test classes can start from a
     * clean screen.
     */
    static LoginActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        return login;
    }

    static void waitStarted(LoginActivity login) throws Exception {
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @Test
    public void phoneLoginRemembersPasswordAndLogsInAutomaticallyAtNextStart() throws Exception {
        // The seeded account 13800000003 has password 123456, so 654321 must give the
        // wrong-password snackbar and start nothing.
        LoginActivity wrong = signIn("13800000003", "654321");
        TestSupport.waitFor(() -> wrong.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("密码错误", ((TextView) wrong.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertTrue(shadowOf(wrong).peekNextStartedActivity() == null);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_record_password)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.cb_auto_login)).setChecked(true);
        login.findViewById(R.id.btn_sign_in).performClick();
        waitStarted(login);
        TestSupport.next(login, TabMainActivity.class);
        assertTrue(login.isFinishing());
        // The session now holds the id of the seeded account, which is 3.
        assertEquals(3, UserSession.getUserId());

        // A new login screen shows the stored phone and password with auto-login ticked, and opens
        // the main tabs without any click.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000003", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_auto_login)).isChecked());
        waitStarted(again);
        TestSupport.next(again, TabMainActivity.class);
    }

    @Test
    public void userWithNoTypeChoosesType() throws Exception {
        String phone = TestSupport.newUser();
        // Accounts from TestSupport.newUser have no type yet, so login routes to type selection
        // after storing the server's id in the session.
        LoginActivity login = signIn(phone, "123456");
        waitStarted(login);
        TestSupport.next(login, SelectUserTypeActivity.class);
        assertEquals(TestSupport.server.user(phone).id, UserSession.getUserId());
    }

    @Test
    public void wechatLoginChoosesTypeFirstThenOpensMainTabsAndLogsInAutomatically() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_wechat).performClick();
        waitStarted(login);
        TestSupport.next(login, SelectUserTypeActivity.class);
        // WeChat login records its platform in the local store and creates a non-zero user id
        // before any type is chosen.
        assertEquals("Wechat", LocalStore.getString("platform", ""));
        int userId = UserSession.getUserId();
        assertTrue(userId != 0);

        // Saves a profile for this user straight through the API, blocking on the first result, so
        // the next WeChat login finds a typed user.
        ApiClient2.getInstance().getApi().save(0, 1, "", "", "", 0, 0, "", userId, "", 2).toBlocking().first();
        login.findViewById(R.id.btn_wechat).performClick();
        waitStarted(login);
        TestSupport.next(login, TabMainActivity.class);
        // A typed WeChat user goes to the main tabs, and the session's login type becomes 1.
        assertEquals(1, UserSession.getLoginType());

        // The WeChat path sets no checkbox, so the auto-login flag is written directly before the
        // next start.
        UserSession.putBoolean("auto_login", true);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitStarted(again);
        TestSupport.next(again, TabMainActivity.class);
        assertEquals(userId, UserSession.getUserId());
    }
}
