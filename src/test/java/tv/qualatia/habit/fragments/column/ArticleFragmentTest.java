/*
 * Checks the article tab of the column page and supplies navigation helpers that the other column
 * tests reuse. columnTab walks from the main screen to a chosen column tab, find locates a
 * fragment anywhere in the nested fragment tree, and text reads a label. The test opens the first
 * article, checks its detail page, and checks that tapping the image starts a viewer with that
 * image's URL.
 */
package tv.qualatia.habit.fragments.column;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.fragments.reflect.ColumnFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {
    static { TestSupport.server.getClass(); }

    /** Opens the column page of the second main tab, selects its tab and waits for that tab's first rows. */
    public static RecyclerView columnTab(TabMainActivity main, int tab, Class<? extends Fragment> type, int listId) throws Exception {
        main.findViewById(R.id.tab_2).performClick();
        // Views appear only after the tab click has been processed, so each navigation step is
        // polled before it is used.
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_column) != null);
        main.findViewById(R.id.tv_column).performClick();
        TestSupport.waitFor(() -> find(main, ColumnFragment.class) != null);
        ((TabLayout) find(main, ColumnFragment.class).getView().findViewById(R.id.tl_column)).getTabAt(tab).select();
        // Waits both for the fragment and for at least one laid-out row, so callers can read
        // getChildAt(0) at once.
        TestSupport.waitFor(() -> find(main, type) != null && ((RecyclerView) find(main, type).getView().findViewById(listId)).getChildCount() > 0);
        return (RecyclerView) find(main, type).getView().findViewById(listId);
    }

    /** The first fragment of exactly that class with a view, searched through the nested fragments of the main screen. */
    public static Fragment find(TabMainActivity main, Class<?> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    static Fragment find(List<Fragment> fragments, Class<?> type) {
        // A null list from getFragments is treated as empty.
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            // A null entry is skipped. A fragment matches only on its exact class, so a subclass
            // does not match, and only once its view exists. Otherwise its child fragments are
            // searched depth first.
            Fragment found = f == null ? null : f.getClass() == type && f.getView() != null ? f : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) return found;
        }
        return null;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void articleOpensItsDetailAndImages() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        RecyclerView list = columnTab(main, 0, ArticleFragment.class, R.id.contentRecyclerView);
        // The adapter must hold exactly the server's two articles.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("如何帮孩子养成早睡的习惯", text(first, R.id.tv_title));
        first.performClick();

        FragmentBridgeActivity detail = TestSupport.next(main, FragmentBridgeActivity.class);
        // The detail text arrives after the page opens, so the title is polled until it is
        // non-empty.
        TestSupport.waitFor(() -> text(detail.findViewById(R.id.fragment_container), R.id.tv_title).length() > 0);
        View page = detail.findViewById(R.id.fragment_container);
        assertEquals("如何帮孩子养成早睡的习惯", text(page, R.id.tv_title));
        assertEquals("王老师", text(page, R.id.tv_author));
        assertTrue(text(page, R.id.tv_content).startsWith("固定的作息"));
        page.findViewById(R.id.iv_img).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        // The viewer receives the image URL as the first entry of the PHOTOS list, ending in the
        // server's files path.
        assertTrue(viewer.getStringArrayListExtra("PHOTOS").get(0).endsWith("/files/article/sleep.png"));
    }
}
