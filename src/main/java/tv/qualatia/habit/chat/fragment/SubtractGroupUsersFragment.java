/*
 * Shows a chat group's members as a selectable list and returns the chosen user ids to the hosting
 * activity. reqData reads the EMGroup for groupId on an io thread. onGroupLoaded joins the member
 * ids and requests their details, and setDataList puts the response into a SelectUserAdapter. Row
 * Checkable events add or remove users in userMap and update the first menu item's title with the
 * count. Selecting a menu item runs setResult, which sends the ids back in a UserName extra under
 * "data" with RESULT_OK and finishes the activity.
 */
package tv.qualatia.habit.chat.fragment;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.SelectUserAdapter;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.GroupMemberResponse;
import tv.qualatia.habit.events.Checkable;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class SubtractGroupUsersFragment extends BaseFragment implements AppEventListener{

    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ProgressDialog progressDialog;
    private SelectUserAdapter adapter;
    private PullToRefreshListener ptrListener;
    private PullToRefreshHelper tfptrListViewHelper;

    private String groupId;
    public static final int MOD_Subtract_GROUP_USER = 2;
    /**
     * Keyed by the Checkable row index, so one entry per user. Re-checking replaces the entry.
     */
    private Map<Integer, UserObj> userMap = new HashMap<>();
    /**
     * The first item of select_user_menu. onEvent rewrites its title with the selection count.
     */
    private MenuItem menuItem;


    public static Fragment newInstance() {
        return new SubtractGroupUsersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The fragment must be created with an arguments bundle. A missing "groupId" key gives an
        // empty id.
        groupId = getArguments().getString("groupId", "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.select_user_menu, menu);
        // Index 0 is the item whose title shows the selection count.
        menuItem = menu.getItem(0);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no item id check, so every item routed here returns the current selection and
        // finishes the activity.
        setResult();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        View root = inflater.inflate(R.layout.fragment_no_header_listview,
                container, false);
        ButterKnife.bind(this, root);

        swipeRefreshLayout.setBackgroundResource(R.color.bg_light_grey);
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);

        setupPTR();
        // A new view of a fragment that has already loaded shows its adapter at once.
        if (adapter != null) contentRecyclerView.setAdapter(adapter);
        // Runs on every view creation. With an existing adapter, setDataList refills it.
        reqData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setupPTR() {
        ptrListener = new PullToRefreshListener() {

            @Override
            public void refreshFromStart() {
            }

            @Override
            public void loadMoreFromEnd() {
                reqData();
            }
        };

        // In PULL_FROM_END mode, pulling at the end calls reqData. reqData always fetches the
        // whole member list again, not a next page.
        tfptrListViewHelper = new PullToRefreshHelper(getActivity(),
                contentRecyclerView, swipeRefreshLayout).setMode(RefreshMode.PULL_FROM_END)
                .setListener(ptrListener);

        RecyclerView.ItemDecoration dividerTop = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0)
                .drawable(R.drawable.divider_grey).build();
        contentRecyclerView.addItemDecoration(dividerTop);
    }

    private void reqData() {
        // There is no observeOn here, so onGroupLoaded and logGroupError run on the io thread.
        Observable.<Object>create(this::fetchGroup)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onGroupLoaded, this::logGroupError);
    }

    private void fetchGroup(Subscriber<? super Object> subscriber) {
        EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
        // A null group fails the instanceof check in onGroupLoaded and shows nothing. No
        // onCompleted is sent.
        subscriber.onNext(group);
    }

    // Loads the member details for a comma separated list of member ids
    private void onGroupLoaded(Object object) {
        if (object instanceof EMGroup) {
            List<String> members = ((EMGroup) object).getMembers();
            // Each id is followed by a comma, so members 12 and 34 give "12,34," with a trailing
            // comma.
            StringBuffer stringBuffer = new StringBuffer();
            for (String str : members) {
                stringBuffer.append(str + ",");
            }
            // Observed on the main thread because setDataList touches the adapter and views. The
            // request is dropped when the screen is destroyed before it answers.
            addSubscription(apiService.getGroupMembers(stringBuffer.toString()).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onMembersResponse, this::logGroupError));
        }
    }

    private void onMembersResponse(GroupMemberResponse response) {
        setDataList(response.getDataList());
    }

    private void logGroupError(Throwable throwable) {
        Log.e(TAG, "loadGroupInfo: ", throwable);
    }

    /**
     * The first call hands the list to a new adapter. Later calls replace its data.
     */
    private void setDataList(List<UserObj> data) {
        if (adapter == null) {
            adapter = new SelectUserAdapter(getActivity(), data);
            contentRecyclerView.setAdapter(adapter);
        } else {
            // The adapter's own list is cleared and refilled, so the adapter instance and the
            // view's reference to it stay the same.
            adapter.getData().clear();
            adapter.getData().addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    private void setResult() {
        Log.d(TAG, "onOptionsItemSelected: add user to group");
        // HashMap values have no row order, so the returned ids can differ from the order in which
        // rows were checked.
        UserObj[] data = userMap.values().toArray(new UserObj[0]);
        List<String> onlyDataIds = new ArrayList<>();
        for (int i = 0, len = data.length; i < len; i++) {
            // Each user id is turned into a string by concatenating it with "".
            onlyDataIds.add(data[i].getUserId() + "");
        }

        Intent dataIntent = new Intent();
        // The id list is wrapped in the Serializable UserName so it travels as a single extra.
        UserName userName = new UserName(onlyDataIds);
        dataIntent.putExtra("data", userName);
        // The result is set before finish, so the calling activity receives these ids with
        // RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, dataIntent);
        getActivity().finish();
    }

    @Override
    @Subscribe
    public void onEvent(Object object) {
        if ((object instanceof Checkable)) {
            Checkable checkable = (Checkable) object;
            if (checkable.isChecked()) {
                // Checking row 3 and then row 5 leaves two entries. Unchecking row 3 removes only
                // its entry.
                userMap.put(checkable.getRowIndex(), checkable.getUser());
            } else {
                userMap.remove(checkable.getRowIndex());
            }
            if (userMap.size()>0) {
                // With two checked users, the title becomes the user_enter text followed by "(2)".
                // With none, it goes back to plain user_enter.
                menuItem.setTitle(getString(R.string.user_enter) +
                        "(count)".replace("count", userMap.size() + ""));
            } else {
                menuItem.setTitle(R.string.user_enter);
            }
        }
    }

    /**
     * Holds the user id strings built by setResult, not display names, as the single "data" result
     * extra.
     */
    public static class UserName implements Serializable {
        private static long serialVersionUID = 271;
        private List<String> names;

        public UserName(List<String> names) {
            this.names = names;
        }

        public List<String> getNames() {
            return names;
        }
    }
}
