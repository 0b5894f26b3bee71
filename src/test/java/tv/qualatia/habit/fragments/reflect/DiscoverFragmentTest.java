/*
 * Lists the server's two activities on the discover page, checks the name, tag and price labels,
 * and checks that tapping a row's main area opens the activity detail screen with that activity's
 * id and title.
 */
package tv.qualatia.habit.fragments.reflect;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.ActivityDetailActivity;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void serverActivitiesListedAndRowOpensDetail() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        main.findViewById(R.id.tab_2).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_discover) != null);
        main.findViewById(R.id.tv_discover).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.content_recyclerview);
        // Rows appear after the list data loads, so the wait is for exactly two of them.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("周末亲子阅读会", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("阅读", ((TextView) list.getChildAt(0).findViewById(R.id.tvTag)).getText().toString());
        // The price label is formatted as ¥30.0.
        assertEquals("¥30.0", ((TextView) list.getChildAt(0).findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("秋季亲子运动会", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());

        // The click goes to the row's llMain view, not to the row itself.
        list.getChildAt(1).findViewById(R.id.llMain).performClick();
        ActivityDetailActivity detail = TestSupport.next(main, ActivityDetailActivity.class);
        // The second row must pass activity_id 2.
        assertEquals(2, detail.getIntent().getIntExtra("activity_id", 0));
        // The detail screen fills in its action bar title after it opens, so the title is polled
        // until it matches.
        TestSupport.waitFor(() -> "秋季亲子运动会".equals(String.valueOf(detail.getSupportActionBar().getTitle())));
    }
}
