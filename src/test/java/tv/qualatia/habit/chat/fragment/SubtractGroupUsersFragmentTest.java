/*
 * Tests the screen for removing members from a chat group, reached from the group settings page.
 * The first test toggles rows, watches the count in the confirm menu item, reads the result intent
 * and feeds it back to settings to remove the member. The second checks that a check mark stays
 * with its member when rows are recycled by scrolling. The third checks that leaving before the
 * members load and pulling while offline log nothing and never crash, and that a later pull lists
 * each member once; pull sizes the list and drags it past its end.
 */
package tv.qualatia.habit.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubtractGroupUsersFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void checkedMembersAreReturnedAndRemovedFromTheGroup() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        // The group is created with two other members, and the final assertion expects the
        // logged-in account's id to remain listed first.
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("合唱群", "", new String[]{"3", "2"}, false);
        FragmentBridgeActivity settings = MsgPages.settings(main, group.getGroupId());
        MsgPages.clickCell(settings, 1);
        // Peeking leaves the intent queued, so TestSupport.next can still start the picker from
        // it, while this copy serves later as the request the result answers.
        Intent remove = shadowOf(settings).peekNextStartedActivityForResult().intent;
        FragmentBridgeActivity picker = TestSupport.next(settings, FragmentBridgeActivity.class);
        SubtractGroupUsersFragment members = (SubtractGroupUsersFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The member rows load asynchronously, and one row is awaited before the others are
        // checked.
        TestSupport.waitFor(() -> MsgPages.row(members, R.id.tv_name, "王老师") != null);
        assertTrue(MsgPages.row(members, R.id.tv_name, "小明妈妈") != null);
        // Each tap toggles a row: two taps check two members, which the menu title shows as a
        // count of 2.
        MsgPages.row(members, R.id.tv_name, "小红爸爸").performClick();
        MsgPages.row(members, R.id.tv_name, "王老师").performClick();
        assertEquals("确定(2)", shadowOf(picker).getOptionsMenu().getItem(0).getTitle().toString());
        // A second tap on the same row unchecks it, so the count drops from 2 to 1.
        MsgPages.row(members, R.id.tv_name, "王老师").performClick();
        assertEquals("确定(1)", shadowOf(picker).getOptionsMenu().getItem(0).getTitle().toString());
        shadowOf(picker).clickMenuItem(R.id.action_confirm);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Only the still-checked member, id 3, comes back inside the serializable UserName under
        // "data".
        assertEquals(Arrays.asList("3"), ((SubtractGroupUsersFragment.UserName) result.getSerializableExtra("data")).getNames());

        // Delivering the picker's result to settings as the answer to the saved request triggers
        // the removal, which happens asynchronously, hence the wait.
        shadowOf(settings).receiveResult(remove, Activity.RESULT_OK, result);
        TestSupport.waitFor(() -> !group.getMembers().contains("3") && settings.findViewById(R.id.gv) != null
                && ((android.widget.GridView) settings.findViewById(R.id.gv)).getAdapter().getCount() == 4);
        // The removal keeps the order of the remaining members.
        assertEquals(Arrays.asList("1", "2"), group.getMembers());
    }

    @Test
    @Config(qualifiers = "w240dp-h320dp")
    public void aCheckStaysWithItsMemberWhenTheListIsScrolled() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        String[] ids = new String[9];
        // Nine fresh server accounts become the group members.
        for (int i = 0; i < ids.length; i++) ids[i] = "" + TestSupport.server.user(TestSupport.newUser()).id;
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("大群", "", ids, false);
        FragmentBridgeActivity settings = MsgPages.settings(main, group.getGroupId());
        MsgPages.clickCell(settings, 1);
        FragmentBridgeActivity picker = TestSupport.next(settings, FragmentBridgeActivity.class);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.content_recycler_view);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        String name = MsgPages.text(list.getChildAt(0), R.id.tv_name);
        list.getChildAt(0).performClick();
        // Thirty scrolls of 100 pixels carry the first row out of view. None of the rows then
        // shown may be checked, even though they reuse views that may once have been checked.
        for (int i = 0; i < 30; i++) list.scrollBy(0, 100);
        for (int i = 0; i < list.getChildCount(); i++)
            assertFalse(MsgPages.text(list.getChildAt(i), R.id.tv_name), ((CheckBox) list.getChildAt(i).findViewById(R.id.cb_check_box)).isChecked());
        // Scrolling back the same distance must bring back the same member at the top, still
        // checked.
        for (int i = 0; i < 30; i++) list.scrollBy(0, -100);
        assertEquals(name, MsgPages.text(list.getChildAt(0), R.id.tv_name));
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_check_box)).isChecked());
    }

    @Test
    public void pullingAtTheEndShowsTheMembersOnceAndOfflineOrLeavingKeepsTheAppUp() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("绘画群", "", new String[]{"3"}, false);
        FragmentBridgeActivity settings = MsgPages.settings(main, group.getGroupId());
        // a crash on the main thread goes to its handler, as it ends the app on a device
        Throwable[] crash = {null};
        // The previous handler is kept so the finally block can restore it, keeping the
        // replacement out of later tests on this thread.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // the user leaves before the members arrive
            MsgPages.clickCell(settings, 1);
            // Taking the intent consumes it, so the picker is built by hand below rather than
            // through TestSupport.next.
            Intent remove = shadowOf(settings).getNextStartedActivity();
            synchronized (EMGroupManager.getInstance()) { // the group lookup waits
                // The whole lifecycle from setup to destroy runs while the lock is held, so the
                // screen is already gone when the lookup can answer.
                Robolectric.buildActivity(FragmentBridgeActivity.class, remove).setup().pause().stop().destroy();
            }
            // After the lock is released, the sleep and the idle give the late answer time to
            // reach the main thread, where it must not log anything under the fragment's tag.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag("SubtractGroupUsersFragment").isEmpty());

            MsgPages.clickCell(settings, 1);
            FragmentBridgeActivity picker = TestSupport.next(settings, FragmentBridgeActivity.class);
            SubtractGroupUsersFragment members = (SubtractGroupUsersFragment) picker.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            TestSupport.waitFor(() -> MsgPages.row(members, R.id.tv_name, "小红爸爸") != null);
            RecyclerView list = (RecyclerView) members.getView().findViewById(R.id.content_recycler_view);
            // a pull while offline, then one after a member joined
            TestSupport.server.failing.add("getGroupMembers");
            pull(list);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            TestSupport.server.failing.remove("getGroupMembers");
            // A new member joins while the screen is open, so only a pull that reloads the list
            // can show that member.
            EMGroupManager.getInstance().addUsersToGroup(group.getGroupId(), new String[]{"2"});
            pull(list);
            TestSupport.waitFor(() -> MsgPages.row(members, R.id.tv_name, "王老师") != null);
            // Three items are the logged-in account and the two members, each listed once despite
            // two pulls.
            assertEquals(3, list.getAdapter().getItemCount());
        } finally {
            TestSupport.server.failing.remove("getGroupMembers");
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // The check comes after the finally block, so the handler is already restored even when a
        // crash was recorded.
        assertNull(crash[0]);
    }

    /** Scrolls the list (shown 30 pixels high) to its top, then drags it past its end. */
    static void pull(RecyclerView list) {
        // A 30 pixel viewport makes even a few rows overflow; the scroll to the top first makes
        // every drag start from the same place.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 30);
        list.scrollBy(0, -1000);
        list.scrollBy(0, 1000);
    }
}
