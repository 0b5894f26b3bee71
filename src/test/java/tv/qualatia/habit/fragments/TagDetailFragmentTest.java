/*
 * Tests the tag record list. A new user of type 2 opens a tag from the second tab, sees as many
 * records as the API returns, opens the habit through a row and joins it. A second test shows that
 * a failed next-page load is requested again on the next pull. Both tests compare the UI against
 * data read from the API.
 */
package tv.qualatia.habit.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.api.models.objs.TagObj;
import tv.qualatia.habit.api.models.responses.HabitRecordListResponse;
import tv.qualatia.habit.api.models.responses.HabitsResponse;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.qualatia.habit.fragments.HabitDetailFragmentTest.click;
import static tv.qualatia.habit.fragments.HabitDetailFragmentTest.text;

@RunWith(RobolectricTestRunner.class)
public class TagDetailFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void tagRecordsThenJoinTheHabit() throws Exception {
        String phone = TestSupport.newUser();
        // The user type is set on the server's record before logging in, so the session starts
        // with it.
        TestSupport.server.user(phone).userType = 2;
        TabMainActivity main = TestSupport.login(phone);
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(1).performClick();
        click(main, "标签");
        click(main, "早睡早起");
        FragmentBridgeActivity tag = TestSupport.next(main, FragmentBridgeActivity.class);
        HabitRecordListResponse stored = ApiClient2.getInstance().getApi().getHabitRecords(1, 0, 1).toBlocking().first();
        RecyclerView list = (RecyclerView) tag.findViewById(R.id.content_recycler_view);
        // The list must show exactly as many rows as the server's own query for the same records
        // returns.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == stored.getDataList().size());
        View row = list.getChildAt(0);
        assertTrue(text(row, stored.getDataList().get(0).getRecordObj().getContent()) != null);

        row.findViewById(R.id.llGroupWrapper).performClick();
        FragmentBridgeActivity habit = TestSupport.next(tag, FragmentBridgeActivity.class);
        assertEquals("早睡早起", habit.getTitle().toString());
        habit.findViewById(R.id.join_button).performClick();
        FragmentBridgeActivity settings = TestSupport.next(habit, FragmentBridgeActivity.class);
        // Save is clicked on each poll until the screen finishes, so a click made before the
        // screen is ready is simply retried.
        TestSupport.waitFor(() -> { shadowOf(settings).clickMenuItem(R.id.action_save); return settings.isFinishing(); });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        HabitsResponse mine = ApiClient2.getInstance().getApi().getHabits(UserSession.getUserId(), 0, 0, "", 1).toBlocking().first();
        assertEquals("早睡早起", mine.getHabitList().get(0).getName());
        // After joining, the first habit in the user's list is this habit, with getIn equal to 1.
        assertEquals(1, mine.getHabitList().get(0).getIn());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextPull() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        ApiService api = ApiClient2.getInstance().getApi();
        // 15 records on tag 5 give a first page of 10, as the wait below expects, and a second
        // page of 5.
        for (int i = 0; i < 15; i++) api.postRecord("跳绳" + i, 0L, 0L, 0, 5).toBlocking().first();
        // Gson parses this lenient JSON with unquoted keys and single quotes into a TagObj, and
        // the tag screen is opened directly with it.
        FragmentBridgeActivity.showTagRecords(main, new com.google.gson.Gson().fromJson("{id:5,title:'每天跳绳'}", TagObj.class));
        FragmentBridgeActivity tag = TestSupport.next(main, FragmentBridgeActivity.class);
        RecyclerView list = (RecyclerView) tag.findViewById(R.id.content_recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        TestSupport.server.failing.add("getHabitRecords");
        try {
            // Scrolling far down asks for the next page, which fails; the wait ends once
            // TagDetailFragment has logged something.
            list.scrollBy(0, 100000);
            TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("TagDetailFragment").isEmpty());
        } finally {
            TestSupport.server.failing.remove("getHabitRecords");
        }
        // After a small scroll back, pageTo drives the list to 15 rows, which shows that the
        // failed page was requested again.
        list.scrollBy(0, -100);
        HabitDetailFragmentTest.pageTo(list, 15);
    }
}
