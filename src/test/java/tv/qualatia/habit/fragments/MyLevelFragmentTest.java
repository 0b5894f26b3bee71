package tv.qualatia.habit.fragments;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.LoginActivity;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLevelFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void levelFromServerThenRules() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_sign_in).performClick();
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        TabMainActivity main = TestSupport.next(login, TabMainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(3).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.iv_level_subscript) != null);
        main.findViewById(R.id.iv_level_subscript).performClick();
        FragmentBridgeActivity level = TestSupport.next(main, FragmentBridgeActivity.class);
        TextView value = (TextView) level.findViewById(R.id.my_value);
        TestSupport.waitFor(() -> value.getText().length() > 0);
        System.out.println("VALUE " + value.getText() + " / " + ((TextView) level.findViewById(R.id.my_need)).getText());
    }
}
