package tv.qualatia.habit.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.LoginActivity;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnStatusFragmentTest {
    static { TestSupport.server.getClass(); }

    static TabMainActivity login(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_sign_in).performClick();
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return TestSupport.next(login, TabMainActivity.class);
    }

    @Test
    public void feed() throws Exception {
        TabMainActivity main = login("13800000001");
        main.findViewById(R.id.tab_2).performClick();
        TestSupport.waitFor(() -> find(main.getSupportFragmentManager().getFragments()) != null);
        ColumnStatusFragment feed = find(main.getSupportFragmentManager().getFragments());
        TestSupport.waitFor(() -> ((tv.qualatia.habit.adapters.HabitDetailAdapter) feed.contentRecyclerView.getAdapter()).getData().size() > 0);
        System.out.println("ROWS " + feed.contentRecyclerView.getChildCount());
    }

    static ColumnStatusFragment find(java.util.List<Fragment> fs) {
        if (fs == null) return null;
        for (Fragment f : fs) {
            if (f == null) continue;
            if (f instanceof ColumnStatusFragment && f.getUserVisibleHint()) return (ColumnStatusFragment) f;
            ColumnStatusFragment c = find(f.getChildFragmentManager().getFragments());
            if (c != null) return c;
        }
        return null;
    }
}
