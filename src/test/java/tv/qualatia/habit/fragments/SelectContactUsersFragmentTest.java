/*
 * Tests the contact picker opened from the chat tab. Confirming with no pick shows a toast, and
 * one pick opens a one-to-one chat. Two picks create a group chat with three members. In add mode,
 * reached from group settings, the picker returns the picked ids as its result. The test calls
 * changeAttention toward user 3 before the checks and calls it again with 0 in finally, so the
 * change does not outlast the test.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.chat.activities.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectContactUsersFragmentTest {
    static { TestSupport.server.getClass(); }

    /** The contact rows (the list's header, the group list link, is row 0). */
    static View contact(FragmentBridgeActivity picker, String name) {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.content_recycler_view);
        // Scans only the attached child views, not the adapter, so a contact scrolled out of view
        // is not found; the header row has no tv_name and is skipped by the null check. Returning
        // null lets callers use this inside waits.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    static FragmentBridgeActivity openPicker(TabMainActivity main) throws Exception {
        ((View) main.findViewById(R.id.tab_1).getParent()).findViewWithTag("2").performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null);
        TestSupport.tap(main, "聊天");
        FragmentBridgeActivity picker = TestSupport.next(main, FragmentBridgeActivity.class);
        // Both contacts must be present because the list loads asynchronously and the test picks
        // them by name.
        TestSupport.waitFor(() -> contact(picker, "小红爸爸") != null && contact(picker, "王老师") != null);
        return picker;
    }

    @Test
    public void onePickChatsSeveralMakeAGroupAndAddModeReturnsPicks() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        ApiClient2.getInstance().getApi().changeAttention(3, 1, 0).toBlocking().first();
        try {
            FragmentBridgeActivity picker = openPicker(main);
            shadowOf(picker).clickMenuItem(R.id.action_confirm);
            assertEquals("至少选择一个联系人", ShadowToast.getTextOfLatestToast());
            contact(picker, "小红爸爸").performClick();
            shadowOf(picker).clickMenuItem(R.id.action_confirm);
            assertTrue(picker.isFinishing());
            ChatActivity chat = TestSupport.next(picker, ChatActivity.class);
            // A single pick finishes the picker and starts ChatActivity with that user in the
            // "user" extra.
            assertEquals(3, ((UserObj) chat.getIntent().getSerializableExtra("user")).getUserId());

            picker = openPicker(main);
            contact(picker, "小红爸爸").performClick();
            contact(picker, "王老师").performClick();
            shadowOf(picker).clickMenuItem(R.id.action_confirm);
            // Creating the group is asynchronous, so the picker finishes only after it completes.
            TestSupport.waitFor(picker::isFinishing);
            ChatActivity group = TestSupport.next(picker, ChatActivity.class);
            EMGroup created = EMGroupManager.getInstance().getGroup(group.getIntent().getStringExtra("groupId"));
            // Sets are compared because member order is not part of the check; two picks yield
            // three members.
            assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), new HashSet<>(created.getMembers()));

            shadowOf(group).clickMenuItem(R.id.action_group_setting);
            FragmentBridgeActivity settings = TestSupport.next(group, FragmentBridgeActivity.class);
            GridView grid = (GridView) settings.findViewById(R.id.gv);
            // Item 0 of the settings grid starts the picker for a result; Robolectric only records
            // that intent, so the test builds the activity from it.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            ShadowActivity.IntentForResult add = shadowOf(settings).getNextStartedActivityForResult();
            FragmentBridgeActivity adder = Robolectric.buildActivity(FragmentBridgeActivity.class, add.intent).setup().get();
            TestSupport.waitFor(() -> contact(adder, "王老师") != null);
            contact(adder, "王老师").performClick();
            shadowOf(adder).clickMenuItem(R.id.action_confirm);
            assertTrue(adder.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(adder).getResultCode());
            Intent result = shadowOf(adder).getResultIntent();
            // The result carries the chosen ids as a SerializableStringList under "data"; only the
            // contact picked in this screen is returned.
            assertEquals(Arrays.asList("2"), ((SerializableStringList) result.getSerializableExtra("data")).getList());
        } finally {
            ApiClient2.getInstance().getApi().changeAttention(3, 0, 0).toBlocking().first();
        }
    }
}
