/*
 * Tests the group settings page that a group chat opens through the fragment bridge, where the
 * member grid starts with add and remove cells. The owner can add a picked contact, open a
 * member's profile, rename the group, clear its history and dissolve it. Each change shows on the
 * settings page, in the chat library and in the group list. Other members get owner-only toasts
 * and can only leave. Taps made before the group has loaded do nothing. Leaving or dissolving
 * finishes the page with result 7.
 */
package tv.qualatia.habit.chat.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.chat.activities.ChatActivity;
import tv.qualatia.habit.fragments.SelectContactUsersFragment;
import tv.qualatia.habit.fragments.reflect.UserInfoFragment;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.views.ClearableEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupSettingFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void ownerSeesMembersAddsPickedContactAndOpensIt() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("家长群", "", new String[0], false);
        FragmentBridgeActivity settings = MsgPages.settings(main, group.getGroupId());
        assertEquals("家长群", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        // Cell 2 is the first member, the owner; the wait covers the group's asynchronous loading.
        TestSupport.waitFor(() -> "小明妈妈".equals(MsgPages.cell(settings, 2)));

        // the picker lists the owner's contacts (user 1 follows the teacher)
        MsgPages.clickCell(settings, 0);
        // The intent is kept so the picker's result can later be delivered against the request
        // that opened it.
        Intent add = shadowOf(settings).peekNextStartedActivityForResult().intent;
        FragmentBridgeActivity picker = TestSupport.next(settings, FragmentBridgeActivity.class);
        SelectContactUsersFragment contacts = (SelectContactUsersFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        TestSupport.waitFor(() -> MsgPages.row(contacts, R.id.tv_name, "王老师") != null);
        MsgPages.row(contacts, R.id.tv_name, "王老师").performClick();
        // Confirming the picker sets RESULT_OK and puts the picked users in its result intent.
        shadowOf(picker).clickMenuItem(R.id.action_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric doesn't route results between activities, so the picker's result is handed
        // to the settings by hand.
        shadowOf(settings).receiveResult(add, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // After the add, user "2" is in the group and appears in cell 3, after the owner.
        TestSupport.waitFor(() -> group.getMembers().contains("2") && "王老师".equals(MsgPages.cell(settings, 3)));

        MsgPages.clickCell(settings, 3);
        // Clicking a member cell opens the profile page through the bridge with the member under
        // "userInfo".
        UserObj member = (UserObj) MsgPages.bridged(shadowOf(settings).getNextStartedActivity(), UserInfoFragment.class)
                .getSerializable("userInfo");
        assertEquals(2, member.getUserId());
    }

    @Test
    public void ownerRenamesClearsHistoryAndDissolves() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("跳绳群", "", new String[]{"3"}, false);
        GroupChatFragmentTest.receive("3", group.getGroupId(), "今天跳了两百下");
        // The group list is opened first so the test can see it follow the rename and the
        // dissolve.
        GroupChatFragment list = MsgPages.page(main, 1, GroupChatFragment.class);
        FragmentBridgeActivity settings = MsgPages.settings(main, group.getGroupId());

        // An empty name is refused with the "at least one character" toast and the group keeps its
        // old name.
        rename(settings, "");
        TestSupport.waitFor(() -> "至少需要一个字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("跳绳群", group.getGroupName());
        rename(settings, "跳绳打卡群");
        TestSupport.waitFor(() -> "跳绳打卡群".equals(((TextView) settings.findViewById(R.id.tv_name)).getText().toString()));
        // The new name reaches the chat library's server copy as well as the page label and the
        // list row.
        assertEquals("跳绳打卡群", EMGroupManager.getInstance().getGroupFromServer(group.getGroupId()).getGroupName());
        TestSupport.waitFor(() -> MsgPages.row(list, "跳绳打卡群") != null);

        // Clearing history empties the group conversation and sets RESULT_OK without closing the
        // page.
        settings.findViewById(R.id.fl_clear_history).performClick();
        assertEquals("成功清除聊天历史", ShadowToast.getTextOfLatestToast());
        assertNull(EMChatManager.getInstance().getConversationByType(group.getGroupId(),
                EMConversation.EMConversationType.GroupChat).getLastMessage());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // For the owner, exit dissolves the group: the page finishes with 7, the local group is
        // gone and its row leaves the list.
        settings.findViewById(R.id.btn_exit_group).performClick();
        TestSupport.waitFor(settings::isFinishing);
        assertEquals(7, shadowOf(settings).getResultCode());
        assertNull(EMGroupManager.getInstance().getGroup(group.getGroupId()));
        TestSupport.waitFor(() -> MsgPages.row(list, "跳绳打卡群") == null);
    }

    @Test
    public void othersGetOwnerOnlyMessagesAndLeave() throws Exception {
        // User 1 creates the group with member 3, then the session switches to user 3, who is not
        // the owner.
        TestSupport.login("13800000001");
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("作业群", "", new String[]{"3"}, false);
        TabMainActivity main = TestSupport.login("13800000003");
        FragmentBridgeActivity settings = MsgPages.settings(main, group.getGroupId());
        MsgPages.clickCell(settings, 0);
        assertEquals("群主才有添加成员的权限", ShadowToast.getTextOfLatestToast());
        MsgPages.clickCell(settings, 1);
        assertEquals("群主才有删除成员的权限", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.fl_set_group_name).performClick();
        assertEquals("群主才有修改群名称的权限", ShadowToast.getTextOfLatestToast());
        // None of the three owner-only actions started an activity.
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.btn_exit_group).performClick();
        TestSupport.waitFor(settings::isFinishing);
        assertEquals(7, shadowOf(settings).getResultCode());
        // Leaving removes only user 3 from the server copy; the owner stays.
        assertEquals(Arrays.asList("1"), EMGroupManager.getInstance().getGroupFromServer(group.getGroupId()).getMembers());
    }

    @Test
    public void tapsBeforeTheGroupIsLoadedDoNothing() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        EMGroup group = EMGroupManager.getInstance().createPublicGroup("早读群", "", new String[]{"3"}, false);
        ChatActivity.start(main, UserSession.getCurrentUser(), group.getGroupId());
        ChatActivity chat = TestSupport.next(main, ChatActivity.class);
        // The chat is opened by hand, not through MsgPages.settings, because that helper waits for
        // the grid to load.
        shadowOf(chat).clickMenuItem(R.id.action_group_setting);
        FragmentBridgeActivity settings;
        synchronized (EMGroupManager.getInstance()) { // the group lookup waits
            settings = TestSupport.next(chat, FragmentBridgeActivity.class);
            MsgPages.clickCell(settings, 0);
            MsgPages.clickCell(settings, 1);
            settings.findViewById(R.id.fl_set_group_name).performClick();
        }
        // The taps made while the lookup was held started nothing and opened no dialog; once it is
        // released, the group name loads.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        TestSupport.waitFor(() -> "早读群".equals(((TextView) settings.findViewById(R.id.tv_name)).getText().toString()));
    }

    /**
     * Opens the rename dialog, types into the editor that is the first child of the dialog's
     * custom frame, and presses the positive button.
     */
    static void rename(FragmentBridgeActivity settings, String name) {
        settings.findViewById(R.id.fl_set_group_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ClearableEditText edit = (ClearableEditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        edit.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
