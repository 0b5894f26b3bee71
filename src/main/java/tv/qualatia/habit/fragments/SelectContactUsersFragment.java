/*
 * Lets the user pick contacts from their follower list, then opens a chat, creates a group chat,
 * or returns the picked ids to the calling activity, depending on the mode read from the
 * arguments. onCreateView binds the views, sets up the list and starts one follower request whose
 * result fills a SelectUserAdapter. Row check events arrive through onEvent and are kept in
 * selectedUsers keyed by row index, which also drives the confirm menu title. A menu tap reads
 * selectMode and acts on the current selection. Group creation runs off the main thread while a
 * progress dialog is shown.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.SelectUserAdapter;
import tv.qualatia.habit.api.models.objs.FollowerObj;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.FollowerResponse;
import tv.qualatia.habit.chat.activities.ChatActivity;
import tv.qualatia.habit.events.Checkable;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class SelectContactUsersFragment extends BaseFragment implements View.OnClickListener, AppEventListener {

    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ProgressDialog progressDialog;

    private PullToRefreshHelper listController;
    private PullToRefreshListener pageListener;

    private SelectUserAdapter userAdapter;

    /**
     * Currently checked users keyed by the row index from each Checkable event. Checking the same
     * row again replaces its entry, and unchecking removes it. Its size decides between a
     * one-to-one chat and creating a group.
     */
    private Map<Integer, UserObj> selectedUsers = new HashMap<>();

    /**
     * First item of the inflated options menu; its title shows the selection count. It is set only
     * once onCreateOptionsMenu has run.
     */
    private MenuItem confirmMenuItem;

    /**
     * 0 means start a chat or create a group on confirm; 1 means hand the selected ids back to the
     * caller. Any other value makes a menu tap do nothing beyond the superclass call.
     */
    private int selectMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle data = getArguments();
        // The mode comes from the arguments bundle, and is 0 when the key is absent.
        selectMode = data.getInt("selectUserAddToGroup", 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.select_user_menu, menu);
        // Kept so onEvent can retitle it as the selection changes.
        confirmMenuItem = menu.getItem(0);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action depends only on selectMode, not on which item was tapped.
        switch (selectMode) {
            case 0: {
                startChatOrCreateGroup();
                break;
            }
            case 1: {
                addUsersToGroup();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_no_header_listview, container, false);
        ButterKnife.bind(this, rootView);

        swipeRefreshLayout.setBackgroundResource(R.color.bg_light_grey);
        // Created once here and reused for every group creation.
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);

        // The list is configured before the request starts; the response arrives later on the main
        // thread and sets the adapter.
        setupList();
        loadFollowers();
        return rootView;
    }

    public static Fragment newInstance() {
        return new SelectContactUsersFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setupList() {
        pageListener = new SelectContactUsersRefreshListener(this);
        listController = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setRefreshMode(RefreshMode.DISABLED)
                .setListener(pageListener);
        // Color 0 is fully transparent, so rows are spaced by divider_height without a visible
        // line.
        contentRecyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .sizeResId(R.dimen.divider_height)
                        .build());
    }

    private void loadFollowers() {
        // Fetches the signed-in user's followers on an io thread and handles the result on the
        // main thread. The subscription is registered through the base class's addSubscription.
        // Errors are only logged, so the list then stays without an adapter.
        addSubscription(apiService.getFollowers(UserSession.getUserId(), "", 0, 500)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onFollowersLoaded,
                        this::onFollowersError
                ));
    }

    private void onFollowersLoaded(FollowerResponse response) {
        showFollowers(response);
    }

    private void onFollowersError(Throwable throwable) {
        Log.e(TAG, "getFans", throwable);
    }

    /**
     * Maps each follower entry to its user info, keeping response order; an empty data list still
     * reaches updateAdapter.
     */
    private void showFollowers(FollowerResponse response) {
        List<UserObj> users = new ArrayList<>();
        List<FollowerObj> followerObjs = response.getDataList();
        for (FollowerObj followerObj : followerObjs) {
            users.add(followerObj.getUserInfo());
        }
        updateAdapter(users);
    }

    private void updateAdapter(List<UserObj> userObjs) {
        // The first call creates the adapter over the given list and attaches it. Later calls
        // append to the adapter's data, so repeated loads add to the list rather than replace it.
        if (userAdapter == null) {
            userAdapter = new SelectUserAdapter(getActivity(), userObjs);
            // The view from createFooterView is registered through addHeader; a click on it
            // reaches onClick, which opens the group list.
            userAdapter.addHeader(createFooterView());

            contentRecyclerView.setAdapter(userAdapter);
        } else {
            userAdapter.getData().addAll(userObjs);
        }

        userAdapter.notifyDataSetChanged();
    }

    private View createFooterView() {
        // Inflated with no parent, so layout params from the XML root are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_select_user_footer, null);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Turns each selected user's id into a string, returns the list as the activity result under
     * the key data, then closes the activity. With nothing selected the result holds an empty
     * list.
     */
    private void addUsersToGroup() {
        Log.d(TAG, "onOptionsItemSelected: add user to group");
        UserObj[] userObjs = selectedUsers.values().toArray(new UserObj[0]);
        ArrayList<String> userIds = new ArrayList<>();
        for (UserObj userObj : userObjs) {
            userIds.add("" + userObj.getUserId());
        }
        Intent intent = new Intent();
        intent.putExtra("data", new SerializableStringList(userIds));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    private void startChatOrCreateGroup() {
        // One selected user opens a one-to-one chat. Two or more create a group first. None shows
        // a toast and keeps the screen open.
        if (selectedUsers.size() > 0) {
            if (selectedUsers.size() == 1) {// 开始聊天
                UserObj[] userObjs = selectedUsers.values().toArray(new UserObj[0]);
                ChatActivity.startChat(getActivity(), userObjs[0]);
                getActivity().finish();
            } else {// 创建群聊
                // The dialog stays up until onGroupCreated or onGroupCreateError dismisses it.
                progressDialog.show();
                // createGroup runs as the observable's subscribe function on an io thread, so the
                // SDK call stays off the main thread. Its result and error come back on the main
                // thread.
                Observable.create(this::createGroup)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onGroupCreated,
                                this::onGroupCreateError
                        );
            }
        } else {
            Toast.makeText(getActivity(), "至少选择一个联系人", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds member ids from the selected users' ids as strings. For users with ids 12 and 34 the
     * array is {"12","34"}, in the map's iteration order. On success the group is emitted once
     * through onNext.
     */
    private void createGroup(Subscriber subscriber) {
        UserObj[] userObjs = selectedUsers.values().toArray(new UserObj[0]);
        String[] memberIds = new String[userObjs.length];
        for (int i = 0; i < userObjs.length; ++i) {
            memberIds[i] = "" + userObjs[i].getUserId();
        }
        try {
            // When the create call throws, the exception is logged and passed to the subscriber's
            // error callback.
            EMGroup group = EMGroupManager.getInstance().createPublicGroup("群聊", "群简介", memberIds, false);
            subscriber.onNext(group);
        } catch (EaseMobException e) {
            Log.e(TAG, "onOptionsItemSelected: ", e);
            subscriber.onError(e);
        }
    }

    private void onGroupCreated(Object data) {
        progressDialog.dismiss();
        // The only value emitted is the EMGroup from createGroup, so the cast holds. Its id opens
        // the group chat, with an empty string as the second argument.
        EMGroup group = (EMGroup) data;
        ChatActivity.startGroupChat(getActivity(), "", group.getGroupId());
        getActivity().finish();
    }

    private void onGroupCreateError(Throwable throwable) {
        // Only dismisses the dialog; the user stays on this screen with the selection intact.
        progressDialog.dismiss();
    }


    /**
     * Static forwarders that call the matching instance method on the given fragment, passing
     * their arguments through unchanged.
     */
    static void onGroupCreated(SelectContactUsersFragment fragment, Object data) { fragment.onGroupCreated(data); }

    static void onFollowersError(SelectContactUsersFragment fragment, Throwable e) { fragment.onFollowersError(e); }

    static void onGroupCreateError(SelectContactUsersFragment fragment, Throwable e) { fragment.onGroupCreateError(e); }

    static void onSubscribe(SelectContactUsersFragment fragment, Subscriber subscriber) { fragment.createGroup(subscriber); }

    static void showFollowers(SelectContactUsersFragment fragment, FollowerResponse response) { fragment.showFollowers(response); }

    @Override
    @Subscribe
    public void onEvent(Object event) {
        // Events other than Checkable are ignored.
        if (event instanceof Checkable) {
            Checkable checkable = (Checkable) event;
            if (checkable.isChecked()) {
                selectedUsers.put(checkable.getRowIndex(), checkable.getUser());
            } else {
                selectedUsers.remove(checkable.getRowIndex());
            }

            if (selectedUsers.size() > 0) {
                // With three users selected the title becomes the user_enter text followed by (3);
                // with none it falls back to the plain user_enter text.
                confirmMenuItem.setTitle(getString(R.string.user_enter) + "(count)".replace("count", "" + selectedUsers.size()));
            } else {
                confirmMenuItem.setTitle(R.string.user_enter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment is the click listener for the view from createFooterView, so any click
        // opens the group list.
        FragmentBridgeActivity.startGroupList(getActivity());
    }
}
