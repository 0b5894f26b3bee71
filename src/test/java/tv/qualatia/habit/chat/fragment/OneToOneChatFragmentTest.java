package tv.qualatia.habit.chat.fragment;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.TabMainActivity;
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
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("在吗", "3", "1"));
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("周末一起跑步", "3", "1"));
        OneToOneChatFragment page = MsgPages.page(main, 2, OneToOneChatFragment.class);
        TestSupport.waitFor(() -> MsgPages.row(page, "小红爸爸") != null);
        View row = MsgPages.row(page, "小红爸爸");
        assertEquals("周末一起跑步", MsgPages.text(row, R.id.tv_chat_message));
        assertEquals("2", MsgPages.text(row, R.id.tv_chat_unread));

        row.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3, ((UserObj) chat.getSerializableExtra("user")).getUserId());
    }

    @Test
    public void theNextUserOnTheDeviceSeesOnlyHisOwnChats() throws Exception {
        TestSupport.login("13800000001").finish();
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("上课了", "2", "1"));
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("明天见", "1", "3"));
        OneToOneChatFragment page = MsgPages.page(TestSupport.login("13800000003"), 2, OneToOneChatFragment.class);
        TestSupport.waitFor(() -> MsgPages.row(page, "小明妈妈") != null);
        assertEquals(null, MsgPages.row(page, "王老师"));
        assertEquals(null, MsgPages.row(page, "小红爸爸"));
    }
}
