/*
 * Checks that the main screen builds its action bar, its swipe-refresh layout and a vertical
 * linear list for its content.
 */
package tv.qualatia.habit.activities;

import android.support.v7.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void opensWithToolbarAndVerticalList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.getSupportActionBar());
        assertNotNull(main.swipeRefreshLayout);
        // The list's layout manager is cast to LinearLayoutManager, so the test fails with a cast
        // error if another manager is used.
        assertEquals(LinearLayoutManager.VERTICAL,
                ((LinearLayoutManager) main.contentRecyclerView.getLayoutManager()).getOrientation());
    }
}
