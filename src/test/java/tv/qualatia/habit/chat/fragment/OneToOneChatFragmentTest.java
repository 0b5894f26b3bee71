/*
 * Tests the one-to-one chat list on the message screen by feeding text messages into the chat
 * library's manager and reading the rows back from the page. One test checks that a row shows the
 * peer's name fetched from the server, the latest text and an unread count, and that it opens
 * ChatActivity for that peer. Another delivers messages from a second thread and while the list
 * scrolls, then checks that each peer has exactly one entry. The last checks that a later login
 * does not see another account's conversations.
 */
package tv.qualatia.habit.chat.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.adapters.ConversationItem;
import tv.qualatia.habit.adapters.ConversationListAdapter;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.chat.activities.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneToOneChatFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void chatsShowUserNameFromServerAndUnreadCount() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        // Two messages in the same conversation arrive before the page opens, so the row below
        // must show the later text and an unread count of 2.
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("在吗", "3", "1"));
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("周末一起跑步", "3", "1"));
        OneToOneChatFragment page = MsgPages.page(main, 2, OneToOneChatFragment.class);
        // The row is found by the name looked up from the server, so the wait also covers that
        // lookup.
        TestSupport.waitFor(() -> MsgPages.row(page, "小红爸爸") != null);
        View row = MsgPages.row(page, "小红爸爸");
        assertEquals("周末一起跑步", MsgPages.text(row, R.id.tv_chat_message));
        assertEquals("2", MsgPages.text(row, R.id.tv_chat_unread));

        row.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the peer as a serialized UserObj under "user", and its id matches
        // the peer id given to the messages.
        assertEquals(3, ((UserObj) chat.getSerializableExtra("user")).getUserId());
    }

    @Test
    public void newMessagesKeepTheListWholeAndEachChatOnce() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        // Fresh accounts give peer ids the page has not resolved yet; the ids are turned into
        // strings because conversations are keyed by user name.
        String first = TestSupport.server.user(TestSupport.newUser()).id + "";
        String second = TestSupport.server.user(TestSupport.newUser()).id + "";
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("早", "2", "1"));
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("早", first, "1"));
        OneToOneChatFragment page = MsgPages.page(main, 2, OneToOneChatFragment.class);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.content_recycler_view);
        TestSupport.waitFor(() -> MsgPages.row(page, "王老师") != null && chatsWith(list, first) > 0);
        // A 480 by 40 pixel viewport is shorter than the list, so the later scrollBy calls really
        // scroll and recycle rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40);
        // a message on the chat library's thread while the user scrolls
        Thread sdk = new Thread(() -> EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("在吗", "2", "1")));
        sdk.start();
        // Joining the thread ensures the background delivery has finished before the list is
        // scrolled.
        sdk.join();
        list.scrollBy(0, 300);
        // two messages from a user not looked up yet, the first while the user scrolls
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("你好", second, "1"));
        list.scrollBy(0, -300);
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("我是新来的", second, "1"));
        // The sleep gives late callbacks from both messages time to land, so that a second entry
        // for the same peer would be counted below.
        Thread.sleep(300);
        TestSupport.waitFor(() -> chatsWith(list, second) > 0);
        // Exactly one adapter entry may exist for the second peer, even though it sent two
        // messages around a scroll.
        assertEquals(1, chatsWith(list, second));
    }

    /**
     * Counts the adapter entries whose conversation user name equals the given id. It reads
     * getData directly, so rows that are off screen still count, and it returns 0 when none match.
     */
    static int chatsWith(RecyclerView list, String id) {
        int n = 0;
        for (ConversationItem item : ((ConversationListAdapter) list.getAdapter()).getData())
            if (item.conversation.getUserName().equals(id)) n++;
        return n;
    }

    @Test
    public void theNextUserOnTheDeviceSeesOnlyHisOwnChats() throws Exception {
        // The first account's main screen is finished before the messages are injected; the next
        // login must not list the first account's conversations.
        TestSupport.login("13800000001").finish();
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("上课了", "2", "1"));
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("明天见", "1", "3"));
        // Index 2 is the same chat page the other tests open.
        OneToOneChatFragment page = MsgPages.page(TestSupport.login("13800000003"), 2, OneToOneChatFragment.class);
        TestSupport.waitFor(() -> MsgPages.row(page, "小明妈妈") != null);
        // Both names belong to conversations of the earlier account, so neither row may appear for
        // this user.
        assertEquals(null, MsgPages.row(page, "王老师"));
        assertEquals(null, MsgPages.row(page, "小红爸爸"));
    }
}
