/*
 * Opens the growth-value history from the level screen and checks its paging. The first page holds
 * ten rows. A failing request for the next page makes the fragment step its page back to 1, and
 * the retried pull adds an eleventh row. The row and text helpers come from the points test. The
 * fake server's failing set is driven through HabitDetailFragmentTest.failNextPage.
 */
package tv.qualatia.habit.fragments;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.qualatia.habit.fragments.MyPointsFragmentTest.row;
import static tv.qualatia.habit.fragments.MyPointsFragmentTest.text;

@RunWith(RobolectricTestRunner.class)
public class GrowFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void pagedGrowthHistoryFromTheLevelScreen() throws Exception {
        FragmentBridgeActivity level = MyLevelFragmentTest.openLevel();
        level.findViewById(R.id.my_value).performClick();
        FragmentBridgeActivity grow = TestSupport.next(level, FragmentBridgeActivity.class);
        assertEquals("成长值明细", grow.getTitle().toString());
        RecyclerView list = (RecyclerView) grow.findViewById(R.id.content_recycler_view);
        // Ten is the size of the first page. Any other count means the first load has not
        // finished.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("习惯签到", text(row(list, 0), R.id.name));
        assertEquals("坚持饭前洗手", text(row(list, 0), R.id.tv_point));
        GrowFragment fragment = (GrowFragment) HabitFragmentTest.shown(grow);
        // Fails the next page's request and waits for the fragment's page counter to return to 1,
        // so the next pull asks for the same page again.
        HabitDetailFragmentTest.failNextPage(list, "getGrowList", () -> fragment.page == 1);
        // Scrolling far past the end pulls the next page, which now succeeds and brings the count
        // to 11.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("邀请好友", text(row(list, 10), R.id.name));
        assertTrue(text(row(list, 10), R.id.tv_point).startsWith("邀请139"));
    }
}
