package tv.qualatia.habit.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.chat.activities.ChatActivity;
import tv.qualatia.habit.fragments.reflect.MsgFragment;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the message tests: the messages tab's pages and their rows, and bridge intents. */
public final class MsgPages {

    /** Opens the messages tab of the main screen, then its page at index (its title tab clicked). */
    public static <T extends Fragment> T page(TabMainActivity main, int index, Class<T> type) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(2).performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null);
        MsgFragment msg = (MsgFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        TestSupport.waitFor(() -> msg.getView() != null);
        ((LinearLayout) msg.getView().findViewById(R.id.ll_pager_title)).getChildAt(index).performClick();
        TestSupport.waitFor(() -> find(msg, type) != null && find(msg, type).getView() != null);
        return find(msg, type);
    }

    static <T extends Fragment> T find(MsgFragment msg, Class<T> type) {
        for (Fragment f : msg.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The row showing name in view nameId, or null (lays the list out first). */
    public static View row(Fragment fragment, String name) {
        return row(fragment, R.id.tv_chat_name, name);
    }

    public static View row(Fragment fragment, int nameId, String name) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.content_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(nameId) != null && name.equals(text(child, nameId))) return child;
        }
        return null;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the group's chat as the group list does, then its settings through the group menu. */
    public static FragmentBridgeActivity settings(TabMainActivity main, String groupId) throws Exception {
        ChatActivity.start(main, UserSession.getCurrentUser(), groupId);
        ChatActivity chat = TestSupport.next(main, ChatActivity.class);
        shadowOf(chat).clickMenuItem(R.id.action_group_setting);
        FragmentBridgeActivity bridge = TestSupport.next(chat, FragmentBridgeActivity.class);
        GridView grid = (GridView) bridge.findViewById(R.id.gv);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 2);
        return bridge;
    }

    /** The text of a cell of the settings' member grid (0 add, 1 remove, then the members). */
    public static String cell(FragmentBridgeActivity bridge, int position) {
        GridView grid = (GridView) bridge.findViewById(R.id.gv);
        return text(grid.getAdapter().getView(position, null, grid), R.id.tv_member_name);
    }

    public static void clickCell(FragmentBridgeActivity bridge, int position) {
        GridView grid = (GridView) bridge.findViewById(R.id.gv);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The fragment's arguments, once the intent is seen to open the bridge on it. */
    public static Bundle bridged(Intent intent, Class<? extends Fragment> fragment) {
        assertEquals(fragment.getName(), intent.getStringExtra("fragment"));
        return intent.getBundleExtra("args");
    }
}
