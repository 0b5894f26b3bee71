/*
 * Drives the activity detail screen through the real UI against the local server. The helpers open
 * the activities tab, find a row by its text and follow the started intent to the detail screen.
 * The tests check the header, the action button's label by activity status and account, the
 * sign-up and description screens, and that a page of records whose load failed is requested again
 * on the next scroll.
 */
package tv.qualatia.habit.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.fragments.ActivityDesFragment;
import tv.qualatia.habit.fragments.HabitFragmentTest;
import tv.qualatia.habit.fragments.SinUpActivityFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {
    static { TestSupport.server.getClass(); }

    /** Activities tab → Discover → the row with this name → its detail, loaded. */
    public static ActivityDetailActivity openDetail(TabMainActivity main, String name) throws Exception {
        // The Discover view exists only once the tab's content is added, so the code waits for it
        // before clicking.
        main.findViewById(R.id.tab_2).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_discover) != null);
        main.findViewById(R.id.tv_discover).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.content_recyclerview);
        // The rows come from a server reply, so the code waits for the named row before clicking
        // it.
        TestSupport.waitFor(() -> row(list, name) != null);
        row(list, name).findViewById(R.id.llMain).performClick();
        ActivityDetailActivity detail = TestSupport.next(main, ActivityDetailActivity.class);
        // A non-null headerView is the sign that the detail has loaded.
        TestSupport.waitFor(() -> detail.headerView != null);
        return detail;
    }

    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A row matches when any of these three text views holds exactly the given text; a
            // view a row's layout lacks is skipped.
            for (int id : new int[]{R.id.tvName, R.id.tvTitle, R.id.tvDesc_2}) {
                TextView view = (TextView) child.findViewById(id);
                if (view != null && text.equals(view.getText().toString())) return child;
            }
        }
        return null;
    }

    /** The row with this text, each position scrolled into view in turn (the header is tall). */
    public static View findRow(RecyclerView list, String text) {
        // row only searches children that have been laid out, so after each scroll the main looper
        // is idled to let layout run before the search. The method returns null once every
        // position has been tried.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            if (row(list, text) != null) return row(list, text);
        }
        return null;
    }

    public static String button(ActivityDetailActivity detail) {
        return ((Button) detail.findViewById(R.id.btn_in)).getText().toString();
    }

    @Test
    public void detailShowsHeaderRecordsAndButtonByStatusAndRole() throws Exception {
        // Three seed accounts are used: the first two tests show that 13800000003 gets the sign-up
        // button and 13800000002 gets 添加内容 for the same activity.
        TabMainActivity main = TestSupport.login("13800000003");
        ActivityDetailActivity ended = openDetail(main, "秋季亲子运动会");
        assertEquals("秋季亲子运动会", ended.getSupportActionBar().getTitle());
        assertEquals("已结束", button(ended));
        // An ended activity's button is disabled as well as relabelled.
        assertFalse(ended.btnIn.isEnabled());

        ActivityDetailActivity detail = openDetail(main, "周末亲子阅读会");
        // Child 1 of the header is the name row, because child 0 is the cover.
        assertTrue(((TextView) detail.headerView.getChildAt(1)).getText().toString().contains("周末亲子阅读会"));
        RecyclerView records = (RecyclerView) detail.findViewById(R.id.rlv);
        // Waiting for a known record ensures the detail and its first records have loaded before
        // the button is read.
        TestSupport.waitFor(() -> findRow(records, "亲子阅读会很精彩。") != null);
        assertEquals("报名参加", button(detail));
        detail.btnIn.performClick();
        FragmentBridgeActivity signUp = TestSupport.next(detail, FragmentBridgeActivity.class);
        assertTrue(signUp.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SinUpActivityFragment);

        // Only the account changes here, so the different label comes from the user's role.
        ActivityDetailActivity teacher = openDetail(TestSupport.login("13800000002"), "周末亲子阅读会");
        assertEquals("添加内容", button(teacher));
    }

    @Test
    public void descriptionOpensInWebView() throws Exception {
        ActivityDetailActivity detail = openDetail(TestSupport.login("13800000001"), "周末亲子阅读会");
        // The last child of the header is the description link row.
        detail.headerView.getChildAt(detail.headerView.getChildCount() - 1).performClick();
        FragmentBridgeActivity page = TestSupport.next(detail, FragmentBridgeActivity.class);
        ActivityDesFragment des = (ActivityDesFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's view is a WebView that receives the activity's HTML through
        // loadDataWithBaseURL.
        assertEquals("<p>和孩子一起读一本好书。</p>", shadowOf((WebView) des.getView()).getLastLoadDataWithBaseURL().data);
        assertEquals("周末亲子阅读会", page.getTitle().toString());
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        TabMainActivity main = HabitFragmentTest.loginNew();
        // Eleven records is one more than the first page of ten waited for below, so one record is
        // left for a second page; the test expects 运动会记录1 to be that one.
        for (int i = 1; i <= 11; i++) ApiClient2.getInstance().getApi().postRecord("运动会记录" + i, 0L, 0L, 1, 2).toBlocking().first();
        ActivityDetailActivity detail = openDetail(main, "秋季亲子运动会");
        RecyclerView records = (RecyclerView) detail.findViewById(R.id.rlv);
        TestSupport.waitFor(() -> detail.adapter.getData().size() == 10);
        // While its name is in failing, the server fails queryActivityDetail requests; the finally
        // block removes it so later requests and tests are not affected.
        TestSupport.server.failing.add("queryActivityDetail");
        try {
            // The large scroll reaches the end of the list, which triggers loading the next page.
            records.scrollBy(0, 100000);
            TestSupport.waitFor(() -> "接口错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.server.failing.remove("queryActivityDetail");
        }
        // Scrolling up a little and back to the end triggers loading again; the last record
        // appears only if the failed page is asked for once more.
        records.scrollBy(0, -100);
        records.scrollBy(0, 100000);
        TestSupport.waitFor(() -> findRow(records, "运动会记录1") != null);
    }
}
