package tv.qualatia.habit.chat.fragment;

import android.content.Intent;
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
        receive("3", groupId, "明天见");
        GroupChatFragment page = MsgPages.page(main, 1, GroupChatFragment.class);
        TestSupport.waitFor(() -> MsgPages.row(page, "读书群") != null);
        View row = MsgPages.row(page, "读书群");
        assertEquals("明天见", MsgPages.text(row, R.id.tv_chat_message));
        assertNotEquals("", MsgPages.text(row, R.id.tv_chat_time));
        // a new message while the list shows reloads it
        receive("3", groupId, "别迟到");
        TestSupport.waitFor(() -> MsgPages.row(page, "读书群") != null
                && "别迟到".equals(MsgPages.text(MsgPages.row(page, "读书群"), R.id.tv_chat_message)));

        MsgPages.row(page, "读书群").performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(groupId, chat.getStringExtra("groupId"));
    }

    static void receive(String from, String groupId, String text) {
        EMMessage message = EMMessage.createTxtReceiveMessage(text, from, groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMChatManager.getInstance().receiveMessage(message);
    }
}
