/*
 * Robolectric tests of the fourth tab of the main screen, a MineFragment. Each test logs in
 * through TestSupport, taps the fourth child of the tab bar and finds the fragment by tag "3". The
 * first test checks the shown name and counts against the server's own answer, then the habit
 * tabs, then the screen each header control starts. The second test makes getMineInfo fail and
 * checks that header taps start nothing. The static helpers are shared with other tests;
 * UserInfoFragmentTest imports text.
 */
package tv.qualatia.habit.fragments.reflect;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.adapters.HabitsAdapter;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.responses.MineInfoResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    static { TestSupport.server.getClass(); }

    /** Logs in and opens my page (the fourth tab), loaded. */
    public static MineFragment openMine(String phone) throws Exception {
        // Returns whatever openMineTab returns for the activity that login leaves open, so callers
        // get a fragment whose info has already loaded.
        return openMineTab(TestSupport.login(phone));
    }

    /** Opens my page (the fourth tab) on the main screen, loaded. */
    public static MineFragment openMineTab(TabMainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(3).performClick();
        // The tag looked up is "3", the same number as the tapped child; waitFor polls until the
        // fragment transaction has added it.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("3") != null);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("3");
        // Counts are read from the view only after mineInfoResponse is set, so assertions on the
        // header never see the empty layout.
        TestSupport.waitFor(() -> mine.mineInfoResponse != null);
        return mine;
    }

    /**
     * Casts whatever view has that id to TextView. A missing id gives null and then a
     * NullPointerException on getText; a view of another kind gives a ClassCastException.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, then pops the next activity started by the fragment's activity from the
     * Robolectric shadow. Because the intent is removed from the queue, each call sees only what
     * its own click started. A screen hosted through the "fragment" extra is named by that extra,
     * and any other activity by its component class. If the click starts nothing, the intent is
     * null and this throws.
     */
    static String opened(Fragment from, int id) {
        from.getView().findViewById(id).performClick();
        Intent intent = shadowOf(from.getActivity()).getNextStartedActivity();
        return intent.hasExtra("fragment") ? intent.getStringExtra("fragment") : intent.getComponent().getClassName();
    }

    @Test
    public void myPageShowsServerCountsHabitTabsAndLinks() throws Exception {
        MineFragment mine = openMine("13800000001");
        // Expected values come from the same test server through a blocking call for user 1,
        // rather than being written into the test. The test takes the account logged in with this
        // phone to be user 1.
        MineInfoResponse info = ApiClient2.getInstance().getApi().getMineInfo(1).toBlocking().first();
        View root = mine.getView();
        assertEquals("小明妈妈", text(root, R.id.tv_name));
        assertEquals(String.valueOf(info.getAttentionCount()), text(root, R.id.tv_focus));
        assertEquals(String.valueOf(info.getFansCount()), text(root, R.id.tv_fans));
        // values and tabs are parallel arrays. For example, position 1 pairs getQuestions with
        // ll_questions.
        int[] values = {info.getPoint(), info.getQuestions(), info.getActivities(), info.getOrders()};
        int[] tabs = {R.id.ll_point, R.id.ll_questions, R.id.ll_activities, R.id.ll_orders};
        for (int i = 0; i < 4; i++) {
            // tv_value is searched inside each tab's layout, because all four tabs reuse that
            // child id.
            assertEquals(String.valueOf(values[i]), text(root.findViewById(tabs[i]), R.id.tv_value));
        }
        // Pins the seeded question count at 1. The loop above only compares screen with API, so a
        // change in the server data would otherwise go unnoticed.
        assertEquals(1, info.getQuestions());

        LinearLayout titles = (LinearLayout) root.findViewById(R.id.ll_pager_title);
        // This account has three habit tabs, the third titled "家庭习惯"; the second account, checked
        // at the end, has two.
        assertEquals(3, titles.getChildCount());
        assertEquals("家庭习惯", ((TextView) titles.getChildAt(2)).getText().toString());
        // Polls the child fragments for the pager page with index 1 whose list has loaded, and
        // expects its first habit to be "早睡早起". Pages not yet created or still empty return false
        // and keep the wait going.
        TestSupport.waitFor(() -> {
            for (Fragment f : mine.getChildFragmentManager().getFragments()) {
                MinePagerItemFragment page = f instanceof MinePagerItemFragment ? (MinePagerItemFragment) f : null;
                if (page != null && page.index == 1 && page.contentRecyclerView.getAdapter().getItemCount() > 0) {
                    return "早睡早起".equals(((HabitsAdapter) page.contentRecyclerView.getAdapter()).getData().get(0).getName());
                }
            }
            return false;
        });

        // Screens opened through a fragment host are compared by fragment class name, and the
        // avatar by activity class. Following and followers both open FollowerFragment, so this
        // test does not tell the two apart.
        assertEquals("tv.qualatia.habit.fragments.SettingsFragment", opened(mine, R.id.tv_setting));
        assertEquals("tv.qualatia.habit.fragments.MyLevelFragment", opened(mine, R.id.iv_level_subscript));
        assertEquals("tv.qualatia.habit.fragments.FollowerFragment", opened(mine, R.id.ll_following));
        assertEquals("tv.qualatia.habit.fragments.FollowerFragment", opened(mine, R.id.ll_followers));
        assertEquals("tv.qualatia.habit.fragments.MyPointsFragment", opened(mine, R.id.ll_point));
        assertEquals("tv.qualatia.habit.fragments.MineQuestionFragment", opened(mine, R.id.ll_questions));
        assertEquals("tv.qualatia.habit.fragments.MineActivityFragment", opened(mine, R.id.ll_activities));
        assertEquals("tv.qualatia.habit.fragments.MineAppointFragment", opened(mine, R.id.ll_orders));
        assertEquals("com.wechat.photopicker.BigImageShowActivity", opened(mine, R.id.iv_avatar));

        // Logs in again within the same test with the second account; openMine finds the tab anew
        // and returns that account's fragment.
        MineFragment teacher = openMine("13800000002");
        assertEquals(2, ((LinearLayout) teacher.getView().findViewById(R.id.ll_pager_title)).getChildCount());
        assertEquals("王老师", text(teacher.getView(), R.id.tv_name));
    }

    @Test
    public void headerTapsOpenNothingWhileMyInfoFailsToLoad() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        // failing holds API method names that the test server answers with failure. It is shared
        // by all tests, so the entry is removed in finally even when an assertion fails.
        TestSupport.server.failing.add("getMineInfo");
        try {
            ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(3).performClick();
            TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("3") != null);
            // There is no loaded field to wait for when the call fails. Sleeping one second and
            // then idling the main looper gives the failed call time to return and its callbacks
            // time to run before the taps.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            View root = main.getSupportFragmentManager().findFragmentByTag("3").getView();
            // These four controls each start a screen in the first test once info has loaded.
            for (int id : new int[]{R.id.iv_avatar, R.id.ll_following, R.id.ll_followers, R.id.ll_point}) {
                root.findViewById(id).performClick();
            }
            // getNextStartedActivity returns null only when none of the four taps started an
            // activity.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            TestSupport.server.failing.remove("getMineInfo");
        }
    }
}
