/*
 * Checks that the three top labels of the second main tab and its three-page ViewPager stay in
 * step, whether a label is clicked or the pager is moved directly.
 */
package tv.qualatia.habit.fragments.reflect;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainPageFragmentTest {
    static { TestSupport.server.getClass(); }

    /**
     * Only the label at the selected index may be in the highlight colour, and every other label
     * must be white; the pager's current item must equal the same index.
     */
    static void assertSelected(TabMainActivity main, int selected) {
        int[] tabs = {R.id.tv_dynamic, R.id.tv_column, R.id.tv_discover};
        for (int i = 0; i < tabs.length; i++) {
            int colour = ((TextView) main.findViewById(tabs[i])).getCurrentTextColor();
            assertEquals("tab " + i, i == selected ? Color.parseColor("#00b6f8") : Color.WHITE, colour);
        }
        assertEquals(selected, ((ViewPager) main.findViewById(R.id.vp_viewpager)).getCurrentItem());
    }

    @Test
    public void pagesAndTabLabelsFollowEachOther() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        main.findViewById(R.id.tab_2).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.vp_viewpager) != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertSelected(main, 0);
        main.findViewById(R.id.tv_discover).performClick();
        assertSelected(main, 2);
        // Also waits until the discover page's list has been created after switching to it.
        TestSupport.waitFor(() -> main.findViewById(R.id.content_recyclerview) != null);
        main.findViewById(R.id.tv_column).performClick();
        assertSelected(main, 1);
        // Moving the pager directly must move the highlight back to the first label.
        pager.setCurrentItem(0);
        assertSelected(main, 0);
        TestSupport.waitFor(() -> main.findViewById(R.id.vp_column) != null);
    }
}
