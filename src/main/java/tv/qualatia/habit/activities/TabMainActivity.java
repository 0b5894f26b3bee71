/*
 * Hosts the main screen as four tab fragments in one container and connects the user to chat.
 * onCreate binds views, stores a third of the screen width and selects the tab_1 view. It then
 * logs into chat with the session user ID and registers an invite receiver and a chat event
 * listener, and onDestroy releases both. switchTab hides the current fragment and shows or adds
 * the one for the new position, so each added fragment keeps its state. New chat messages raise a
 * notification unless they belong to the stored current chat, and Back needs a second press within
 * two seconds to leave.
 */
package tv.qualatia.habit.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import de.greenrobot.event.EventBus;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.events.CloseEvent;
import tv.qualatia.habit.chat.ChatHelper;
import tv.qualatia.habit.chat.recivers.InviteEventBroadcastReceiver;
import tv.qualatia.habit.chat.utils.ChatLoginHelper;
import tv.qualatia.habit.fragments.HabitFragment;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.fragments.base.BaseTabFragment;
import tv.qualatia.habit.fragments.reflect.ActivityMainPageFragment;
import tv.qualatia.habit.fragments.reflect.MineFragment;
import tv.qualatia.habit.fragments.reflect.MsgFragment;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.UserSession;

public class TabMainActivity extends BaseAppCompatActivity implements EMEventListener {

    /**
     * Launches with a plain intent and no extras or flags, so the caller stays below this screen
     * unless it finishes itself.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, TabMainActivity.class));
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.container)
    FrameLayout container;

    /**
     * The fragment now shown in the container. It is null until the first switchTab, and switchTab
     * checks for that before hiding it.
     */
    private BaseFragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        ButterKnife.bind(this);

        // Stores a third of the default display width under "width", using integer division. A
        // 1080-pixel-wide screen stores 360.
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LocalStore.putInt("width", width / 3);

        setSupportActionBar(toolbar);
        // The tab_1 view's tag must be a numeric string, because clickTab parses it. The
        // setChecked call below only updates the button state.
        clickTab(findViewById(R.id.tab_1));
        ((RadioButton) findViewById(R.id.tab_1)).setChecked(true);

        EventBus.getDefault().post(new CloseEvent());

        // The chat account is the session user ID as text, so UserSession must already hold the
        // user, as the invite-code flow ensures before starting this screen.
        loginChat("" + UserSession.getUserId(), DEFAULT_PASSWORD);

        //注册一个邀请信息的Message监听
        registerInviteReceiver();
        //注册一个message监听
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage,
                EMNotifierEvent.Event.EventOfflineMessage,
                EMNotifierEvent.Event.EventDeliveryAck,
                EMNotifierEvent.Event.EventReadAck});
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        selectDefaultTab(false);
    }

    public void clickTab(View v) {
        // The tag must be a String holding an int, for example "2" for the MsgFragment position.
        // Anything else throws before any fragment changes.
        int pos = Integer.valueOf((String) v.getTag());

        switchTab(pos);
    }

    public void switchTab(int pos) {
        // The action bar is hidden for each of the four fragment positions 0 to 3 and shown for
        // any other value.
        if (getSupportActionBar() != null)
            if (pos == 3 || pos == 1 || pos == 0 || pos == 2) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Fragments are tagged with their position as text, so pos 2 looks up tag "2". A fragment
        // the FragmentManager already holds is reused instead of being built again.
        BaseFragment newFragment = (BaseFragment) fm.findFragmentByTag(pos + "");
        if (newFragment == null) {
            newFragment = createFragment(pos);
        }

        // Selecting the tab that is already shown does nothing, and the transaction is never
        // committed.
        if (currentFragment == null || !currentFragment.equals(newFragment)) {
            // Invalidating the options menu lets it be rebuilt for the fragment about to be shown.
            invalidateOptionsMenu();

            if (currentFragment != null) {
                ft.hide(currentFragment);
            }

            // A fragment already added is only shown again and keeps its state. Otherwise it
            // is added to the container under its position tag.
            if (newFragment.isAdded()) {
                ft.show(newFragment);
            } else {
                ft.add(R.id.container, newFragment, pos + "");
            }

            // commitAllowingStateLoss lets a switch go through even after the activity's state is
            // saved. The cost is that such a change may not be restored.
            ft.commitAllowingStateLoss();
            currentFragment = newFragment;
        }
    }

    /**
     * Builds a new fragment for positions 0 to 3 and returns null for any other. switchTab calls
     * isAdded on the result, so only those positions may reach it.
     */
    public BaseFragment createFragment(int pos) {
        BaseTabFragment fragment = null;

        switch (pos) {
            case 0:
                fragment = HabitFragment.newInstance("");
                break;
            case 1:
                fragment = ActivityMainPageFragment.newInstance("");
                break;
            case 2:
                fragment = MsgFragment.newInstance("");
                break;
            case 3:
                fragment = MineFragment.newInstance("");
                break;
        }

        return fragment;
    }

    public void clickItem(View v) {
        // The item view must carry an int tag under the R.string.holder_data_key key. Unboxing a missing
        // tag throws NullPointerException.
        ActivityDetailActivity.start(TabMainActivity.this, (int) v.getTag(R.string.holder_data_key));
    }

    private void selectDefaultTab(boolean before) {
        if (before) {
            clickTab(findViewById(R.id.tab_2));
            ((RadioButton) findViewById(R.id.tab_2)).setChecked(true);


            ViewGroup vgTab = (ViewGroup) findViewById(R.id.tab_1).getParent();
            for (int i = 0; i < vgTab.getChildCount(); i++) {
                if (i != 1) {
                    vgTab.getChildAt(i).setOnClickListener(this::restoreTabCheck);
                }
            }
        }
    }

    private void restoreTabCheck(View v) {
        if (v.getId() != R.id.tab_2) {
            ((RadioButton) findViewById(R.id.tab_2)).setChecked(true);
        }
    }


    private static final String        DEFAULT_PASSWORD     = "<chat-password>";
    /**
     * Any exception thrown while starting the login is logged and swallowed, so onCreate goes on.
     * The outcome is left to the ChatLoginCallback passed in.
     */
    private void loginChat(String account, String password) {
        try {
            ChatLoginHelper.login(account, password, new ChatLoginCallback(this));
        } catch (Exception e) {
            Log.e(TAG, "loginEMChat: ", e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the receiver registered in onCreate and drops the reference. The chat event
        // listener is removed next, which pairs both registrations made in onCreate.
        if (inviteReceiver != null) {
            unregisterReceiver(inviteReceiver);
            inviteReceiver = null;
        }

        //注销message监听
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    private InviteEventBroadcastReceiver inviteReceiver;
    private void registerInviteReceiver() {

        // The receiver is created only when none exists. It is registered for the chat manager's
        // contact-invite broadcast action.
        if (inviteReceiver == null)
            inviteReceiver = new InviteEventBroadcastReceiver();

        //注册一个接收消息的BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getContactInviteEventBroadcastAction());
        registerReceiver(inviteReceiver, intentFilter);
    }

    //是否确定按下退出键
    boolean backPressed;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back shows a hint, sets backPressed and is consumed. A second Back within 2000
        // ms reaches the default handling, which leaves the screen. Presses at 0 s and 1.5 s exit;
        // presses at 0 s and 2.5 s only show the hint twice. Other keys go straight to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 判断是否按下退出键
                if (!backPressed) {
                    Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
                    backPressed = true;

                    // This Handler is bound to the thread running onKeyDown and clears the flag
                    // there after two seconds.
                    new Handler().postDelayed(() -> backPressed = false, 2000);

                    return true;
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Only EventNewMessage is acted on. The offline, delivery-ack and read-ack events
        // registered in onCreate pass through with no effect.
        switch (event.getEvent()) {
            case EventNewMessage:
                EMMessage message = (EMMessage) event.getData();

                EMMessage.ChatType chat = message.getChatType();
                // Group and chat-room messages are keyed by their recipient, the group, and
                // one-to-one messages by their sender. So a message from any group member is
                // compared against the group's ID.
                String username = (chat == EMMessage.ChatType.GroupChat || chat == EMMessage.ChatType.ChatRoom)
                        ? message.getTo() : message.getFrom();

                // 不是当前正在聊天的对象时才通知
                String toChatUsername = LocalStore.getString("toChatUsername", "");
                if (!username.equals(toChatUsername))
                    ChatHelper.getInstance().getMessageNotifier().notifyNewMessage(message);
                break;
        }
    }
}
