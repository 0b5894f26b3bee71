package tv.qualatia.habit.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void newPasswordOnAUsedPhoneOpensTheMainTabsForThatAccount() throws Exception {
        String phone = TestSupport.newUser();
        TestSupport.server.user(phone).userType = 2;
        TestSupport.server.user(phone).userName = "小兰妈妈";
        TestSupport.login(phone).finish();
        int b = UserSession.getUserId();
        String habit = "练琴" + b;
        ApiClient2.getInstance().getApi().createHabit(0, "1111111", 0, 0, habit, 1481839200L, 0L).toBlocking().first();
        TestSupport.login("13800000003").finish(); // A uses the phone, then the app is closed
        String passwordOfA = TestSupport.server.user("13800000003").password;

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPasswordActivity forget = TestSupport.next(login, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.et_phone)).setText(phone);
        forget.findViewById(R.id.tv_get_code).performClick();
        TestSupport.waitFor(() -> TestSupport.server.lastCode(phone) != null);
        forget.countdownTimer.cancel();
        ((EditText) forget.findViewById(R.id.et_code)).setText(TestSupport.server.lastCode(phone));
        forget.findViewById(R.id.btn_next).performClick();
        TestSupport.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        SetPasswordActivity set = TestSupport.next(forget, SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.et_password)).setText("newpass");
        ((EditText) set.findViewById(R.id.et_re_password)).setText("newpass");
        set.findViewById(R.id.btn_finish).performClick();
        TestSupport.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        TabMainActivity main = TestSupport.next(set, TabMainActivity.class);

        assertEquals(b, UserSession.getUserId());
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpHabitCategory);
        TestSupport.waitFor(() -> {
            RecyclerView child = (RecyclerView) pager.getChildAt(0).findViewById(R.id.content_recycler_view);
            return child != null && child.getChildCount() > 0 && habit.equals(((TextView) child.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        });
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(3).performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("3") != null);
        View mine = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        TestSupport.waitFor(() -> "小兰妈妈".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(passwordOfA, TestSupport.server.user("13800000003").password);
        assertEquals("小红爸爸", TestSupport.server.user("13800000003").userName);

        LoginActivity again = LoginActivityTest.signIn(phone, "newpass");
        LoginActivityTest.waitStarted(again);
        TestSupport.next(again, TabMainActivity.class);
    }
}
