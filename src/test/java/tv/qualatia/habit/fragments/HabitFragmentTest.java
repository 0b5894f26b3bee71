/*
 * Robolectric tests that drive the habit screens of the main tab against the test server kept in
 * TestSupport. Each test logs in a new user of a chosen type and, where it needs data, creates
 * habits straight through ApiService. It then clicks rows, the add button, long presses and menu
 * items, and checks which activity and fragment each action opens, using TestSupport.next and
 * shown. Server answers arrive asynchronously, so every check on list contents goes through
 * TestSupport.waitFor. pagerList finds the category pager's loaded list for the paged member test.
 */
package tv.qualatia.habit.fragments;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.CreateHabitActivity;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HabitFragmentTest {
    static { TestSupport.server.getClass(); }

    /**
     * Gives the new user type 2 on the server-side record before logging in, so the main screen
     * loads for that type.
     */
    public static TabMainActivity loginNew() throws Exception {
        String phone = TestSupport.newUser();
        TestSupport.server.user(phone).userType = 2;
        return TestSupport.login(phone);
    }

    /**
     * Returns the fragment the bridge activity placed in fragment_container; tests here and in
     * MyPointsFragmentTest use it to check which screen a click opened.
     */
    static Fragment shown(FragmentBridgeActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void withoutHabitsTheTypeListThenAddAndMenu() throws Exception {
        TabMainActivity main = loginNew();
        // Waits until the empty-content list exists and has more than one row laid out, so the
        // first row can be clicked.
        TestSupport.waitFor(() -> main.findViewById(R.id.rlEmptyContent) != null
                && ((RecyclerView) main.findViewById(R.id.rlEmptyContent)).getChildCount() > 1);
        ((RecyclerView) main.findViewById(R.id.rlEmptyContent)).getChildAt(0).performClick(); // the start list's 早睡早起 row
        FragmentBridgeActivity list = TestSupport.next(main, FragmentBridgeActivity.class);
        assertTrue(shown(list) instanceof ListHabitByTypeFragment);

        // The add button starts CreateHabitActivity; the tap on the category label there then
        // starts a bridge screen that must hold AddHabitFragment.
        main.findViewById(R.id.ivAdd).performClick();
        TestSupport.next(main, CreateHabitActivity.class);
        TestSupport.tap(main, "习惯分类");
        assertTrue(shown(TestSupport.next(main, FragmentBridgeActivity.class)) instanceof AddHabitFragment);
    }

    @Test
    public void memberPagesPagedThenDetailAndLongPressEdit() throws Exception {
        TabMainActivity first = loginNew();
        ApiService api = ApiClient2.getInstance().getApi();
        // Eleven habits, 0 through 10, one more than the 10 rows the first page shows, so the
        // scroll below must load a second page holding one row.
        for (int i = 0; i <= 10; i++) {
            String name = "妈妈习惯" + i + "-" + UserSession.getUserId();
            int id = api.createHabit(3, "1111111", 0, 0, name, 1481839200L, 0L).toBlocking().first().getHabitId();
            api.post2CreateHabit(2, "1111111", id, 0, name, 1481839200L, 0L).toBlocking().first(); // the settings screen's member: mom
        }
        // The first main screen loaded before the habits existed, so a fresh one is built with
        // setup() to load them.
        first.finish();
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpHabitCategory);
        pager.setCurrentItem(1);
        // First page: 10 of the 11 habits.
        TestSupport.waitFor(() -> pagerList(pager) != null && pagerList(pager).getAdapter().getItemCount() == 10);
        RecyclerView list = pagerList(pager);
        Thread.sleep(1000); // the page also asks for page 1 again on resume: let that answer land first
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lay the new rows out
        // A scroll far past the end reaches the last row, which asks for the next page and brings
        // the count to 11.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);

        list.getChildAt(0).performClick();
        FragmentBridgeActivity detail = TestSupport.next(main, FragmentBridgeActivity.class);
        assertTrue(shown(detail) instanceof HabitDetailFragment);

        // The long press opens a dialog whose tv_sure button starts the editor for that habit.
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        CreateHabitActivity edit = TestSupport.next(main, CreateHabitActivity.class);
        HabitSettingsFragment settings = (HabitSettingsFragment) edit.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits until the settings fragment has its habitSetInfo, so the week boxes show the
        // stored days before they are changed.
        TestSupport.waitFor(() -> settings.habitSetInfo != null);
        // Children 5 and 6 of ll_week match the last two characters of the day string. Unchecking
        // them turns the created "1111111" into the "1111100" read back from the server after
        // saving.
        ViewGroup week = (ViewGroup) edit.findViewById(R.id.ll_week);
        ((AppCompatCheckBox) week.getChildAt(5)).setChecked(false);
        ((AppCompatCheckBox) week.getChildAt(6)).setChecked(false);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Saving finishes the editor; the toast and the server's day string are checked only after
        // that.
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1111100", api.queryUserHabitSetInfo(settings.habit.getId(), UserSession.getUserId()).toBlocking().first().getDay());
    }

    @Test
    public void teacherGridTapAndLongPressEdit() throws Exception {
        String phone = TestSupport.newUser();
        // Type 1 is set before login; the first screen is finished and a controller-built one is
        // used, so the test can pause and resume it.
        TestSupport.server.user(phone).userType = 1;
        TestSupport.login(phone).finish();
        ActivityController<TabMainActivity> screen = Robolectric.buildActivity(TabMainActivity.class).setup();
        TabMainActivity main = screen.get();
        TestSupport.waitFor(() -> main.findViewById(R.id.rlEmptyContent) != null
                && ((RecyclerView) main.findViewById(R.id.rlEmptyContent)).getChildCount() > 1); // no habit yet: the start list
        // Creates the habit directly on the server. The pause and resume below stand in for
        // returning from the create screen.
        ApiClient2.getInstance().getApi().createHabit(0, "1111111", 0, 0, "批改作业" + UserSession.getUserId(), 1481839200L, 0L).toBlocking().first();
        screen.pause().resume(); // back from the create screen: the grid takes the start list's place
        // One child now: the grid with the single habit has replaced the start list.
        TestSupport.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rlEmptyContent)).getChildCount() == 1);
        View row = ((RecyclerView) main.findViewById(R.id.rlEmptyContent)).getChildAt(0);
        row.performClick();
        assertTrue(shown(TestSupport.next(main, FragmentBridgeActivity.class)) instanceof HabitDetailFragment);
        row.performLongClick();
        // In this user's long-press dialog the edit entry is tvEdit, not the tv_sure of the member
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEdit).performClick();
        CreateHabitActivity edit = TestSupport.next(main, CreateHabitActivity.class);
        assertEquals(HabitSettingsFragment.class, edit.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        ApiClient2.getInstance().getApi().createHabit(0, "1111111", 0, 0, "批改作文" + UserSession.getUserId(), 1481839200L, 0L).toBlocking().first();
        screen.pause().resume(); // again: the new habit joins the grid
        TestSupport.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rlEmptyContent)).getChildCount() == 2);
    }

    /**
     * A ViewPager holds several pages as children. This returns the first page whose content list
     * has an adapter with at least one row, or null so that waitFor keeps polling.
     */
    static RecyclerView pagerList(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            RecyclerView rv = (RecyclerView) page.findViewById(R.id.content_recycler_view);
            if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) return rv;
        }
        return null;
    }
}
