/*
 * Drives the status column under Robolectric and checks its tag list. A user logs in and prepares
 * a record through ColumnStatusFragmentTest's post and photo helpers, then selects the fourth tab
 * of the column's tab layout. The first tag row must show its name, a record count and a visible,
 * non-empty photo strip. Clicking the row must open a bridge activity titled with the tag, whose
 * detail list holds records of that habit alone. The static block reads TestSupport.server, so
 * TestSupport is initialized before any test runs.
 */
package tv.qualatia.habit.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.adapters.HabitDetailAdapter;
import tv.qualatia.habit.api.models.objs.Record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.qualatia.habit.fragments.column.ArticleFragmentTest.find;
import static tv.qualatia.habit.fragments.column.ArticleFragmentTest.text;

@RunWith(RobolectricTestRunner.class)
public class ColumnStatusTagsFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void tagRowsShowTheirImagesAndOpenTheTagRecords() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        // Prepares a record with a picture first, so the tag row under test has something to show
        // in its photo strip.
        ColumnStatusFragmentTest.photo(main, ColumnStatusFragmentTest.post("今天也早睡了"));
        ColumnStatusFragment feed = ColumnStatusFragmentTest.shownFeed(main);
        ((TabLayout) feed.getParentFragment().getView().findViewById(R.id.tl_column)).getTabAt(3).select();
        // Tab index 3 is the fourth tab. The fragment appears asynchronously after select(), so
        // the test polls with find() until it exists.
        TestSupport.waitFor(() -> find(main, ColumnStatusTagsFragment.class) != null);
        RecyclerView tags = ((ColumnStatusTagsFragment) find(main, ColumnStatusTagsFragment.class)).contentRecyclerView;
        // Rows are bound only after the tag data arrives, so wait for a child before reading
        // getChildAt(0).
        TestSupport.waitFor(() -> tags.getChildCount() > 0);

        View first = tags.getChildAt(0);
        assertEquals("早睡早起", text(first, R.id.tvName));
        // The count must be the fixed prefix, one or more digits, then the suffix: 共12条记录 matches,
        // but 共条记录 does not.
        assertTrue(text(first, R.id.tvCount).matches("共\\d+条记录"));
        RecyclerView strip = (RecyclerView) first.findViewById(R.id.rvPhotos);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertTrue(strip.getAdapter().getItemCount() > 0);
        // rlItem is the row's click target. The click starts the activity that TestSupport.next
        // then picks up.
        first.findViewById(R.id.rlItem).performClick();

        FragmentBridgeActivity detail = TestSupport.next(main, FragmentBridgeActivity.class);
        assertEquals("早睡早起", detail.getTitle().toString());
        TagDetailFragment tag = (TagDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The detail list loads asynchronously, so wait until the adapter holds data before
        // checking it.
        TestSupport.waitFor(() -> ((HabitDetailAdapter) tag.contentRecyclerView.getAdapter()).getData().size() > 0);
        // Every loaded record is checked, not just the first, so a list that mixes habits fails.
        for (Record r : ((HabitDetailAdapter) tag.contentRecyclerView.getAdapter()).getData()) {
            assertEquals("早睡早起", r.getRecordObj().getHabitInfo().getName());
        }
    }
}
