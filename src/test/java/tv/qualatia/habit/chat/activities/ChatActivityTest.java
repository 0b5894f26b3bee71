/*
 * Opens the chat screen for one user and for a group, checking the title and the chat fragment in
 * each case. Only the group chat gets the group settings menu item, and it opens the settings page
 * through the fragment bridge with the group id. When the settings return result code 7, the group
 * chat closes.
 */
package tv.qualatia.habit.chat.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.chat.fragment.ChatFragment;
import tv.qualatia.habit.chat.fragment.ChatGroupSettingFragment;
import tv.qualatia.habit.chat.fragment.MsgPages;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void chatWithUserOrGroupAndGroupMenuOpensSettings() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        // A bare user object with only an id and a name is enough for ChatActivity.start to open a
        // one-to-one chat.
        UserObj other = new UserObj();
        other.setUserId(3);
        other.setUserName("小红爸爸");
        ChatActivity.start(main, other);
        ChatActivity chat = TestSupport.next(main, ChatActivity.class);
        assertEquals("小红爸爸", chat.getSupportActionBar().getTitle());
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChatFragment);
        // The looper is idled so the toolbar menu is built; a one-to-one chat has no group
        // settings item.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(menu(chat).findItem(R.id.action_group_setting));

        // A public group with member "3" is created in the chat library; its id selects group mode
        // when passed to start.
        String groupId = EMGroupManager.getInstance().createPublicGroup("跑步群", "", new String[]{"3"}, false).getGroupId();
        ChatActivity.start(main, UserSession.getCurrentUser(), groupId);
        ChatActivity group = TestSupport.next(main, ChatActivity.class);
        assertEquals("跑步群", group.getSupportActionBar().getTitle());
        assertTrue(group.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChatFragment);
        // The group menu item appears only after an asynchronous step, so the test waits for it.
        TestSupport.waitFor(() -> menu(group).findItem(R.id.action_group_setting) != null);
        shadowOf(group).clickMenuItem(R.id.action_group_setting);
        // Settings are started for a result, and the bridge intent's arguments carry the group id.
        Intent settings = shadowOf(group).getNextStartedActivityForResult().intent;
        assertEquals(groupId, MsgPages.bridged(settings, ChatGroupSettingFragment.class).getString("groupId"));
        // the settings report that the user left the group: the chat closes
        shadowOf(group).receiveResult(settings, 7, null);
        assertTrue(group.isFinishing());
    }

    /**
     * Reads the menu from the activity's toolbar view.
     */
    static Menu menu(ChatActivity chat) {
        return ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu();
    }
}
