/*
 * Tests the My Activities screen and its pending and purchased tabs against the test server.
 * signUp places orders on the server and markPaid moves one to purchased. openMine navigates from
 * the main screen, and list waits for a tab's child fragment and its rows. The first test checks
 * both tabs, the detail screen and the pay form. The second pages through both lists while the
 * getMyActivityList call fails once, using toEndLostThenBack.
 */
package tv.qualatia.habit.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.ActivityDetailActivity;
import tv.qualatia.habit.activities.ActivityDetailActivityTest;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.fragments.reflect.PendingActivityOrdersFragment;
import tv.qualatia.habit.fragments.reflect.PurchasedActivityFragment;

import static org.junit.Assert.assertEquals;
import static tv.qualatia.habit.fragments.SinUpActivityFragmentTest.orders;

@RunWith(RobolectricTestRunner.class)
public class MineActivityFragmentTest {
    static { TestSupport.server.getClass(); }

    /** Signs up for activity 1 on the server as the logged-in user; returns the order id. */
    public static String signUp(String name, int count) {
        // The fourth argument is the number of places; the pay test later reads 3 back from the
        // form.
        return ApiClient2.getInstance().getApi().signUpActivity(1, name, "13911112222", count, 0).toBlocking().first().getInfo();
    }

    /** My page → 我的活动. */
    public static FragmentBridgeActivity openMine(TabMainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(3).performClick();
        // The click above selects the fourth child of the tab bar; its page shows ll_activities
        // only once that tab's view is built.
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_activities) != null);
        main.findViewById(R.id.ll_activities).performClick();
        return TestSupport.next(main, FragmentBridgeActivity.class);
    }

    /** The loaded list of the page (0 pending, 1 purchased). */
    public static RecyclerView list(FragmentBridgeActivity mine, Class<? extends Fragment> page) throws Exception {
        // The bridge screen holds a tabs fragment whose pages are child fragments. A page's view
        // exists only after the pager creates it, so find stays null until then.
        Fragment tabs = mine.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TestSupport.waitFor(() -> find(tabs, page) != null);
        RecyclerView list = (RecyclerView) find(tabs, page).getView().findViewById(R.id.content_recycler_view);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Returns the first child fragment of the given class that has a view, else null.
     */
    static Fragment find(Fragment tabs, Class<? extends Fragment> page) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    @Test
    public void pendingAndPurchasedTabsOpenDetailAndPay() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        // One paid order and one pending order with 3 places, so each tab shows exactly one row.
        TestSupport.server.markPaid(signUp("Wang", 1));
        String pendingId = signUp("Wang", 3);
        FragmentBridgeActivity mine = openMine(main);
        assertEquals("我的活动", mine.getTitle().toString());
        LinearLayout titles = (LinearLayout) mine.findViewById(R.id.title_layout);
        assertEquals("待付款", ((TextView) titles.getChildAt(0)).getText().toString());
        RecyclerView pending = list(mine, PendingActivityOrdersFragment.class);
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals("周末亲子阅读会", ((TextView) pending.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        // Clicking the second title switches the pager to item 1.
        titles.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.container)).getCurrentItem());
        RecyclerView purchased = list(mine, PurchasedActivityFragment.class);
        assertEquals(1, purchased.getAdapter().getItemCount());

        // The pending row opens the activity's detail screen, whose button must read the signed-up
        // state.
        pending.getChildAt(0).performClick();
        ActivityDetailActivity detail = TestSupport.next(mine, ActivityDetailActivity.class);
        TestSupport.waitFor(() -> "已报名".equals(ActivityDetailActivityTest.button(detail)));

        // The row's pay button opens the sign-up form prefilled with the order: 3 places, total
        // 90.0.
        pending.getChildAt(0).findViewById(R.id.tvPay).performClick();
        FragmentBridgeActivity form = TestSupport.next(mine, FragmentBridgeActivity.class);
        assertEquals("3", SinUpActivityFragmentTest.text(form, R.id.count));
        assertEquals("90.0", SinUpActivityFragmentTest.text(form, R.id.total));
        form.findViewById(R.id.btn_confirm).performClick();
        // The sleep lets the asynchronous answer arrive and the idle runs its main-thread
        // callbacks before the server's lists are read.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // After confirming, the server still lists exactly one order under 0, the pending id, and
        // one under 1.
        assertEquals(1, orders(0).size());
        assertEquals(pendingId, orders(0).get(0).getOrderId());
        assertEquals(1, orders(1).size());
    }

    /** Scrolls the list to its end, as a user does to load the next page. */
    static void toEnd(RecyclerView list) {
        // Scrolling up by one first means the long scroll down still moves the list when it
        // already sits at the end.
        list.scrollBy(0, -1);
        list.scrollBy(0, 100000);
    }

    /** Scrolls the list to its end while the network is lost, then again once it is back. */
    static void toEndLostThenBack(RecyclerView list) throws Exception {
        // While the name is in failing the server fails that call. Removing it in finally keeps
        // the failure from leaking into later scrolls or tests even if one throws.
        TestSupport.server.failing.add("getMyActivityList");
        try {
            toEnd(list);
            // Lets the failed answer land and be handled before the network is back and the list
            // is scrolled again.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
        } finally {
            TestSupport.server.failing.remove("getMyActivityList");
        }
        toEnd(list);
    }

    @Test
    public void loadMoreAfterLostNetworkOrOnEmptyPageKeepsEveryPage() throws Exception {
        TabMainActivity main = MyPointsFragmentTest.login(2);
        List<String> ids = new ArrayList<>();
        // 33 orders, the first 11 paid: 22 pending and 11 purchased, shown 10 per page.
        for (int i = 0; i < 33; i++) ids.add(signUp("Li", 1));
        for (int i = 0; i < 11; i++) TestSupport.server.markPaid(ids.get(i));
        FragmentBridgeActivity mine = openMine(main);
        RecyclerView pending = list(mine, PendingActivityOrdersFragment.class);
        assertEquals(10, pending.getAdapter().getItemCount());
        toEndLostThenBack(pending);
        // The scroll during the failure must not lose page two: after the retry the list holds 20
        // rows.
        TestSupport.waitFor(() -> pending.getAdapter().getItemCount() == 20);
        // Three more are paid elsewhere: the third page of pending orders is now empty.
        for (int i = 11; i < 14; i++) TestSupport.server.markPaid(ids.get(i));
        ShadowToast.reset();
        toEnd(pending);
        TestSupport.waitFor(() -> "暂无报名活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, pending.getAdapter().getItemCount());

        ((LinearLayout) mine.findViewById(R.id.title_layout)).getChildAt(1).performClick();
        RecyclerView purchased = list(mine, PurchasedActivityFragment.class);
        assertEquals(10, purchased.getAdapter().getItemCount());
        toEndLostThenBack(purchased);
        // 14 purchased after the extra payments: 10 on the first page, 4 on the second.
        TestSupport.waitFor(() -> purchased.getAdapter().getItemCount() == 14);
    }
}
