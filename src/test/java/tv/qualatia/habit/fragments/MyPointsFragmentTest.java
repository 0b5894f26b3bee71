/*
 * Tests the points screen and its paged history, and holds helpers the level and activity tests
 * reuse. login creates a user of the given type, and earnPoints gives it 105 points through
 * invites and a check-in. openMine waits for that total on the Mine tab, and text and row read
 * views. The test checks the total, the first history page of 10, and that after a failed
 * next-page load another scroll still brings the 11th entry.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.ApiService;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyPointsFragmentTest {
    static { TestSupport.server.getClass(); }

    /** A new user of the given type, logged in on the login screen; returns the main screen. */
    static TabMainActivity login(int userType) throws Exception {
        String phone = TestSupport.newUser();
        // Saves the new user's profile with the given type through the API before the UI login.
        ApiClient2.getInstance().getApi().save(0, 1, "E7", "", "S1", 0, 30, "C1", 0, "S1", userType).toBlocking().first();
        return TestSupport.login(phone);
    }

    /** Ten friends sign up with the user's invite code (10 points each), then the user joins a habit and checks in
     * (5 points): 105 points in 11 entries. */
    static void earnPoints() {
        ApiService api = ApiClient2.getInstance().getApi();
        // The user's own invite code; each verifyInviteCode registers another new user with it.
        String code = api.getInviteCode().toBlocking().first().getInfo();
        for (int i = 0; i < 10; i++) api.verifyInviteCode(TestSupport.newUser(), code).toBlocking().first();
        api.post2CreateHabit(0, "1111111", 6, 0, "饭前洗手", 0, 0).toBlocking().first();
        api.checkIn(6, 0).toBlocking().first();
    }

    /** Opens the Mine tab and waits for the user's points from the server. */
    static void openMine(TabMainActivity main, String points) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(3).performClick();
        // The total loads from the server, so this waits until the points entry exists and shows
        // the expected value.
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_point) != null
                && points.equals(text(main.findViewById(R.id.ll_point), R.id.tv_value)));
    }

    static String text(View parent, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole window, so views outside the content area are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Scrolls the list to the row and returns the row's view. */
    static View row(RecyclerView list, int position) throws Exception {
        // A RecyclerView binds only rows near the visible area, so the row is scrolled to and then
        // waited for until its view holder exists.
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void totalThenPagedHistoryOfInvitesAndCheckIn() throws Exception {
        TabMainActivity main = login(2);
        earnPoints();
        openMine(main, "105");
        main.findViewById(R.id.ll_point).performClick();
        FragmentBridgeActivity points = TestSupport.next(main, FragmentBridgeActivity.class);
        assertEquals("我的积分", points.getTitle().toString());
        assertEquals("105", text(points, R.id.count));

        points.findViewById(R.id.fl_detail).performClick();
        FragmentBridgeActivity detail = TestSupport.next(points, FragmentBridgeActivity.class);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.content_recycler_view);
        // The first page holds 10 of the 11 entries, with the check-in at position 0.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("习惯签到", text(row(list, 0), R.id.name));
        assertEquals("+5积分", text(row(list, 0), R.id.tv_point));
        PointsFragment fragment = (PointsFragment) HabitFragmentTest.shown(detail);
        // The next-page load is first tried while getPoints fails, with the wait on page being 1.
        // The scroll after it must still add the eleventh entry, an invite.
        HabitDetailFragmentTest.failNextPage(list, "getPoints", () -> fragment.page == 1);
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("邀请好友", text(row(list, 10), R.id.name));
        assertEquals("+10积分", text(row(list, 10), R.id.tv_point));
    }
}
