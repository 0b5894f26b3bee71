package tv.qualatia.habit.activities;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.api.ApiClient2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void newPasswordOpensMainTabsAndLogsIn() throws Exception {
        String phone = TestSupport.newUser();
        ApiService api = ApiClient2.getInstance().getApi();
        api.sendCode(phone).toBlocking().first();
        api.verifyCode(phone, TestSupport.server.lastCode(phone)).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("account", phone);
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        ((EditText) set.findViewById(R.id.et_password)).setText("newpass");
        ((EditText) set.findViewById(R.id.et_re_password)).setText("newpass");
        set.findViewById(R.id.btn_finish).performClick();
        TestSupport.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        TestSupport.next(set, TabMainActivity.class);

        LoginActivity login = LoginActivityTest.signIn(phone, "newpass");
        LoginActivityTest.waitStarted(login);
        TestSupport.next(login, SelectUserTypeActivity.class);
    }
}
