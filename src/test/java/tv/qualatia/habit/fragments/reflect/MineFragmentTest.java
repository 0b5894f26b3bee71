package tv.qualatia.habit.fragments.reflect;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.LoginActivity;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void myPageShowsCountsFromServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_sign_in).performClick();
        TestSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        TabMainActivity main = TestSupport.next(login, TabMainActivity.class);
        ((android.view.ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(3).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_focus) != null && !"".equals(((TextView) main.findViewById(R.id.tv_focus)).getText().toString()));
        TextView focus = (TextView) main.findViewById(R.id.tv_focus);
        TestSupport.waitFor(() -> !"0".equals(focus.getText().toString()) );
        assertEquals("1", focus.getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_fans)).getText().toString());
        assertEquals("小明妈妈", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }
}
