/*
 * Lists the chat groups returned by the chat SDK's server, each paired with its local group-chat
 * conversation, and opens a chat for the tapped group. Loading runs on every onResume and on
 * refresh events. loadData clears the list, fetchGroups queries the server on an IO thread and
 * emits the built items once, and showGroups swaps them into the adapter on the main thread.
 * onDestroyView nulls the adapter, and each callback that touches the list checks it first.
 * New-message notices reload the list only while the fragment is added and resumed.
 */
package tv.qualatia.habit.chat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.GroupConversationAdapter;
import tv.qualatia.habit.adapters.GroupConversationItem;
import tv.qualatia.habit.chat.activities.ChatActivity;
import tv.qualatia.habit.chat.events.ChatRefreshEvent;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.utils.UserSession;

public class GroupChatFragment extends BaseFragment implements View.OnClickListener, AppEventListener{

    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private GroupConversationAdapter adapter;

    private PullToRefreshHelper tfptrListViewHelper;

    public static Fragment newInstance(){
        return new GroupChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tfptr_recycler_view, container, false);
        ButterKnife.bind(this, v);

        adapter = new GroupConversationAdapter(getActivity(), new ArrayList<GroupConversationItem>());
        adapter.setItemClickListener(this);
        contentRecyclerView.setAdapter(adapter);

        setupPTR();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not only on view creation, so returning to the screen rebuilds the
        // list from the server.
        loadData();
    }

    /**
     * 加载群组会话
     */
    void loadData(){
        // The adapter is null after onDestroyView. The list is emptied while the groups load, and
        // the view is told so at once.
        if(adapter != null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // subscribeOn puts fetchGroups on the IO scheduler wherever it sits in the chain.
        // observeOn delivers showGroups and handleLoadError on the main thread.
        Observable
        .create(subscriber -> fetchGroups(subscriber))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(this::showGroups, this::handleLoadError);
    }

    /**
     * 从环信服务器获取群组
     */
    void fetchGroups(Subscriber subscriber){
        try {
            // One call fetches the group list, then getGroupFromServer runs once per group. Three
            // groups therefore cost four server calls, all on this background thread.
            List<EMGroup> groups = EMGroupManager.getInstance().getGroupsFromServer();

            List<GroupConversationItem> items = new ArrayList<>();

            for(EMGroup group : groups){
                GroupConversationItem item = new GroupConversationItem();
                item.group = EMGroupManager.getInstance().getGroupFromServer(group.getGroupId());
                // The fetched group is saved locally before its conversation is looked up by the
                // group's id as a group chat.
                EMGroupManager.getInstance().createOrUpdateLocalGroup(item.group);


                item.conversation = EMChatManager.getInstance().getConversationByType(
                        item.group.getGroupId(),
                        EMConversation.EMConversationType.GroupChat);

                items.add(item);
            }

            // All groups are emitted together in one list, so the screen updates once per load. An
            // empty server result emits an empty list.
            subscriber.onNext(items);

        }catch (Throwable e){
            // A failure in the list call or in any single group ends up here. Nothing is emitted,
            // so the list cleared by loadData stays empty and handleLoadError is not reached from
            // this path.
            Log.e(TAG, "loadData: ", e);
        }
    }

    /**
     * 显示群组会话
     */
    void showGroups(Object groups){
        // The unchecked cast holds because fetchGroups is the only source of values for this
        // subscriber, and it emits only this list type.
        List<GroupConversationItem> items = (List<GroupConversationItem>)groups;
        // Results that arrive after the view is destroyed are dropped. Each result replaces the
        // list, so overlapping loads do not list a group twice.
        if(adapter != null){
            adapter.getData().clear();
            adapter.getData().addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    void handleLoadError(Throwable e){
        Log.e(TAG, "loadData: ", e);
    }

    private void setupPTR(){
        //下拉刷新
        PullToRefreshListener ptrListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
                    //可在此更新adapter数据
                    tfptrListViewHelper.setRefreshComplete();
            }

            @Override
            public void loadMoreFromEnd() {
            }
        };

        // Refresh mode is disabled, and the listener does nothing but end the refresh at once.
        tfptrListViewHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setRefreshMode(RefreshMode.DISABLED)
                .setRefreshListener(ptrListener);

        HorizontalDividerItemDecoration dividerItem = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0)
                .drawable(R.drawable.list_item_divider_horizontal)
                .build();

        contentRecyclerView.addItemDecoration(dividerItem);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding, so results and events that arrive later see a null adapter and
        // leave the list alone.
        this.adapter = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The row's tag_data_id tag carries the group id. The chat opens for the current session
        // user in that group.
        String groupId = (String)v.getTag(R.id.tag_data_id);
        ChatActivity.start(getActivity(), UserSession.getCurrentUser(), groupId);
    }

    @Override
    @Subscribe
    public void onEvent(Object event) {
        if(event instanceof ChatRefreshEvent){
            // This clear skips notifyDataSetChanged. loadData clears again and notifies, so the
            // view is updated in that step.
            if(adapter != null) adapter.getData().clear();
            loadData();
        }

        if(event instanceof EMNotifierEvent){
            // Only new-message notices trigger a reload; other notifier events are ignored.
            if(((EMNotifierEvent)event).getEvent() == EMNotifierEvent.Event.EventNewMessage){
                if(adapter != null && isAdded() && isResumed()){
                    // runOnUiThread runs loadData at once if already on the main thread and
                    // otherwise posts it there, which matters because loadData changes the
                    // adapter.
                    getActivity().runOnUiThread(this::loadData);
                }
            }
        }
    }
}
