/*
 * Checks the main tab screen after login. Tab fragments are tagged by their index "0" to "3" and
 * are hidden and shown rather than replaced, so a page inside the habits tab survives tab
 * switches. The test also checks the chat login, the invite receiver and chat notifications.
 * Notifications are skipped for the conversation already open. Back must be pressed twice within a
 * short time to exit. The second test checks that each tab's menu items open their pages again
 * after switching tabs.
 */
package tv.qualatia.habit.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.fragments.AddHabitFragment;
import tv.qualatia.habit.fragments.SelectContactUsersFragment;
import tv.qualatia.habit.chat.fragment.NotificationsFragment;
import tv.qualatia.habit.utils.LocalStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tv.qualatia.habit.fragments.reflect.MsgFragmentTest.opens;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void tabsKeepStateChatLoginNotificationAndBackTwice() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        // The four tab buttons share one parent, so its children by index 0 to 3 match the
        // fragment tags.
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_1).getParent();
        Fragment habits = main.getSupportFragmentManager().findFragmentByTag("0");
        ViewPager pager = (ViewPager) habits.getView().findViewById(R.id.vpHabitCategory);
        // Moving the habits pager to page 2 lets the test see later whether the same fragment,
        // with its state, comes back.
        pager.setCurrentItem(2);
        String[] kinds = {"HabitFragment", "ActivityMainPageFragment", "MsgFragment", "MineFragment"};
        for (int i = 1; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            // Fragment transactions run on the main looper, so it is idled before the fragment is
            // looked up.
            ShadowLooper.idleMainLooper();
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("" + i);
            assertEquals(kinds[i], f.getClass().getSimpleName());
            assertTrue(f.isVisible() && habits.isHidden());
        }
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The same object must come back: the habits fragment was hidden, not destroyed and
        // recreated.
        assertSame(habits, main.getSupportFragmentManager().findFragmentByTag("0"));
        assertTrue(habits.isVisible());
        assertEquals(2, pager.getCurrentItem());

        // The chat library is signed in as "3", the user id of the account used here.
        assertEquals("3", EMChatManager.getInstance().getCurrentUser());
        boolean invite = false;
        // Scans every receiver registered on the application for the invite receiver bound to the
        // chat library's contact-invite action.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            invite |= w.getBroadcastReceiver() instanceof tv.qualatia.habit.chat.recivers.InviteEventBroadcastReceiver && w.getIntentFilter().hasAction(EMChatManager.getInstance().getContactInviteEventBroadcastAction());
        assertTrue(invite);

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Marks the chat with user "1" as the one open, so a message from "1" raises no
        // notification while one from "2" does.
        LocalStore.putString("toChatUsername", "1");
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("在吗", "1", "3"));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage("你好", "2", "3"));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(n).getContentText().toString().endsWith(": 你好"));

        // A back press is a down event followed by an up event; the first press only shows the
        // "press again to exit" toast.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        // Advancing the clock 2100 ms lets the first press lapse, so the next press counts as a
        // first one again and does not finish.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        // This press comes right after the previous one, so the screen finishes.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void shownTabCarriesItsMenuAfterSwitchingAndMemberTitlesShow() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_1).getParent();
        LinearLayout titles = (LinearLayout) main.findViewById(R.id.llHabitTypes);
        // Each of the first three habit type titles must have room for at least one line of text
        // inside its padding.
        for (int i = 0; i < 3; i++) {
            TextView title = (TextView) titles.getChildAt(i);
            assertTrue(title.getHeight() - title.getPaddingTop() - title.getPaddingBottom() >= title.getLineHeight());
        }
        // Two rounds show the menu items still open their pages after leaving a tab and coming
        // back to it.
        for (int round = 0; round < 2; round++) {
            tabs.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            // The habits tab's "习惯分类" menu item opens the add-habit page; the messages tab's "聊天"
            // and "通知" items open contact selection and notifications.
            TestSupport.tap(main, "习惯分类");
            opens(main, AddHabitFragment.class);
            tabs.getChildAt(2).performClick();
            ShadowLooper.idleMainLooper();
            TestSupport.tap(main, "聊天");
            opens(main, SelectContactUsersFragment.class);
            TestSupport.tap(main, "通知");
            opens(main, NotificationsFragment.class);
        }
    }
}
