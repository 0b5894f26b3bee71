/*
 * A Robolectric test of the message hub on the main screen. MsgPages.page is called for pages 0 to
 * 3, each with the fragment class expected there. The parent of the fourth page is taken as the
 * MsgFragment, whose title row, taps by text and add-message popup are then checked. Each started
 * screen is checked through opens, which expects a FragmentBridgeActivity showing a given fragment
 * class.
 */
package tv.qualatia.habit.fragments.reflect;

import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.chat.fragment.ExpertResponseFragment;
import tv.qualatia.habit.chat.fragment.GroupChatFragment;
import tv.qualatia.habit.chat.fragment.MsgPages;
import tv.qualatia.habit.chat.fragment.NotificationsFragment;
import tv.qualatia.habit.chat.fragment.OneToOneChatFragment;
import tv.qualatia.habit.fragments.SelectContactUsersFragment;
import tv.qualatia.habit.fragments.column.AskFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void hubShowsFourTabsAndOpensChatNotifyAndPopupScreens() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        MsgPages.page(main, 0, NotificationsFragment.class);
        MsgPages.page(main, 1, GroupChatFragment.class);
        MsgPages.page(main, 2, OneToOneChatFragment.class);
        // The hub is taken as the parent of the expert-answer page, so the title row is read from
        // the same fragment that hosts the pages.
        MsgFragment msg = (MsgFragment) MsgPages.page(main, 3, ExpertResponseFragment.class).getParentFragment();
        LinearLayout titles = (LinearLayout) msg.getView().findViewById(R.id.ll_pager_title);
        // names runs parallel to the title children: titles.getChildAt(i) must read names[i].
        String[] names = {"系统通知", "社区群聊", "私聊", "专家解答"};
        assertEquals(4, titles.getChildCount());
        for (int i = 0; i < 4; i++) assertEquals(names[i], ((TextView) titles.getChildAt(i)).getText().toString());

        // Tapping the "聊天" text is expected to start contact selection, and "通知" the notifications
        // screen. Each opens call consumes one started activity.
        TestSupport.tap(main, "聊天");
        opens(main, SelectContactUsersFragment.class);
        TestSupport.tap(main, "通知");
        opens(main, NotificationsFragment.class);

        msg.getView().findViewById(R.id.tv_add_message).performClick();
        // The popup is read as the latest one the application's shadow has seen, which is the one
        // opened by tv_add_message just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_expert_chat).performClick();
        opens(main, AskFragment.class);
        popup.getContentView().findViewById(R.id.tv_private_chat).performClick();
        // Bundle.getInt gives 0 when the key is absent, so this passes whether the argument is set
        // to 0 or not set at all.
        assertEquals(0, opens(main, SelectContactUsersFragment.class).getArguments().getInt("selectUserAddToGroup"));
    }

    /**
     * Takes the next started FragmentBridgeActivity through TestSupport.next and reads the
     * fragment in fragment_container. The class must match exactly, so a subclass fails. The
     * fragment is returned so callers can check its arguments.
     */
    public static android.support.v4.app.Fragment opens(TabMainActivity main, Class<?> fragment) {
        FragmentBridgeActivity bridge = TestSupport.next(main, FragmentBridgeActivity.class);
        android.support.v4.app.Fragment shown = bridge.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(fragment, shown.getClass());
        return shown;
    }
}
