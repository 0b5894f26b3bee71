/*
 * Tests the group conversation list on the messages tab. Each group shows its last message and
 * time, a new message reloads the list, and clicking a row opens the chat with the group id. The
 * second test sends messages from the chat library's own thread and from the main thread while the
 * list scrolls. Overlapping reloads must still leave each group in the adapter once.
 */
package tv.qualatia.habit.chat.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.adapters.GroupConversationAdapter;
import tv.qualatia.habit.adapters.GroupConversationItem;
import tv.qualatia.habit.chat.activities.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupChatFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void groupsWithLastMessageOpenTheirChat() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        String groupId = EMGroupManager.getInstance().createPublicGroup("读书群", "", new String[]{"3"}, false).getGroupId();
        // The message arrives before the page opens, so the first load already shows it.
        receive("3", groupId, "明天见");
        GroupChatFragment page = MsgPages.page(main, 1, GroupChatFragment.class);
        TestSupport.waitFor(() -> MsgPages.row(page, "读书群") != null);
        View row = MsgPages.row(page, "读书群");
        assertEquals("明天见", MsgPages.text(row, R.id.tv_chat_message));
        assertNotEquals("", MsgPages.text(row, R.id.tv_chat_time));
        // a new message while the list shows reloads it
        receive("3", groupId, "别迟到");
        // The row is looked up again each time because a reload can rebind or replace it.
        TestSupport.waitFor(() -> MsgPages.row(page, "读书群") != null
                && "别迟到".equals(MsgPages.text(MsgPages.row(page, "读书群"), R.id.tv_chat_message)));

        MsgPages.row(page, "读书群").performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(groupId, chat.getStringExtra("groupId"));
    }

    @Test
    public void reloadsWhileTheUserScrollsKeepEachGroupOnce() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        String id = null;
        // Twelve groups make the list taller than the 100-pixel viewport set below, so scrolling
        // recycles rows.
        for (int i = 0; i < 12; i++)
            id = EMGroupManager.getInstance().createPublicGroup("兴趣群" + i, "", new String[]{"3"}, false).getGroupId();
        // A final copy of the last group id for use in the lambda below.
        String groupId = id;
        GroupChatFragment page = MsgPages.page(main, 1, GroupChatFragment.class);
        TestSupport.waitFor(() -> MsgPages.row(page, "兴趣群0") != null && MsgPages.row(page, "兴趣群11") != null);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.content_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // The small 480 by 100 layout makes scrollBy move rows out of view during reloads.
        list.layout(0, 0, 480, 100);
        // new messages, on the chat library's thread and then on the main one, while the user scrolls
        Thread sdk = new Thread(() -> receive("3", groupId, "早"));
        sdk.start();
        sdk.join();
        list.scrollBy(0, 600);
        receive("3", groupId, "晚");
        list.scrollBy(0, -600);
        // and a second message before the first one's reload is shown
        receive("3", groupId, "再见");
        // The pause lets the reloads that overlap finish before the list is checked.
        Thread.sleep(300);
        TestSupport.waitFor(() -> MsgPages.row(page, "兴趣群11") != null);
        int shown = 0;
        // Counts adapter items for the group rather than laid-out rows, so rows scrolled out of
        // view still count; more than 1 would mean duplicates.
        for (GroupConversationItem item : ((GroupConversationAdapter) list.getAdapter()).getData())
            if (item.group.getGroupId().equals(groupId)) shown++;
        assertEquals(1, shown);
    }

    /**
     * Builds a text message addressed to the group id, marks it as a group chat, and hands it to
     * the chat library as if it had just arrived.
     */
    static void receive(String from, String groupId, String text) {
        EMMessage message = EMMessage.createTxtReceiveMessage(text, from, groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMChatManager.getInstance().receiveMessage(message);
    }
}
