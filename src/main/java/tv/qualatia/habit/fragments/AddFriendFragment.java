/*
 * Lists group members in a recycler view with a search box above it. Each resume requests the
 * member list and shows it through a user adapter. A submitted query swaps in a member adapter
 * built from the search result. A pull-to-refresh helper issues further requests, and its mode is
 * reset after each reply from the server's more flag. Tapping a row or avatar opens that user's
 * page, and a share dialog is prepared when the view is created.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.MemberAdapter;
import tv.qualatia.habit.adapters.UserAdapter;
import tv.qualatia.habit.api.models.objs.MemberObj;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.GroupMemberResponse;
import tv.qualatia.habit.api.models.responses.MemberResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.ResourceHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.views.ShareDialog;

public class AddFriendFragment extends BaseFragment implements View.OnClickListener, SearchView.OnQueryTextListener
{

    @Bind(R.id.srl_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.rv_content)
    RecyclerView contentRecyclerView;

    @Bind(R.id.vs_joined_header)
    ViewStubCompat vsJoinedHeader;

    @Bind(R.id.sv_search)
    SearchView searchView;

    private PullToRefreshListener refreshListener;
    private PullToRefreshHelper refreshController;
    private MemberAdapter memberAdapter;
    private UserAdapter userAdapter;
    int pageNo = 1;
    private int type = 0;
    ShareDialog shareDialog;

    public AddFriendFragment()
    {
    }

    public static Fragment newInstance()
    {
        return new AddFriendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getInt falls back to 0 when the key is absent, but getArguments itself must not be null,
        // so callers must pass a Bundle.
        type = getArguments().getInt("type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_myneighbor, container, false);
        ButterKnife.bind(this, rootView);

        searchView.setQueryHint("搜索");
        searchView.setOnQueryTextListener(this);
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);


        // initRefresh uses the bound recycler and swipe layout, so it has to run after
        // ButterKnife.bind.
        initRefresh();

        userAdapter = new UserAdapter(getActivity(), new ArrayList<UserObj>());
        userAdapter.setClickListener(this);
        contentRecyclerView.setAdapter(userAdapter);

        ShareSDK.initSDK(getActivity());

        initShareDialog();
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, so coming back from a user page refreshes the list.
        loadUsers(pageNo);
    }

    protected void initRefresh()
    {
        // Pulling from the start asks for page 1; reaching the end asks for the page after pageNo.
        refreshListener = new PullToRefreshListener()
        {
            @Override
            public void refreshFromStart()
            {
                loadUsers(1);
            }

            @Override
            public void loadMoreFromEnd()
            {
                loadUsers(pageNo + 1);
            }
        };
        // Starts in end mode so the first scroll to the bottom can load more; onUsersLoaded resets
        // the mode after each reply.
        refreshController = new PullToRefreshHelper(getActivity(),
                contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setRefreshListener(refreshListener);

        contentRecyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .colorResId(R.color.room_divider)
                        .build());
    }

    private void loadUsers(int pageNo)
    {
        // Results are observed on the main thread because the callbacks touch views; the
        // subscription is handed to the base fragment through addSubscription.
        Subscription subscription = apiService.getGroupMembers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onUsersLoaded, this::onUsersError);
        addSubscription(subscription);
    }

    private void onUsersLoaded(GroupMemberResponse userResponse)
    {
        showUsers(userResponse.getDataList());
        refreshController.onRefreshComplete();
        // The spinner stops on both success and error; afterwards end loading stays on while the
        // server reports more, otherwise only PULL_FORM_START remains.
        refreshController.setMode(userResponse.more() ? RefreshMode.PULL_FROM_END :
                RefreshMode.PULL_FORM_START);
    }

    private void onUsersError(Throwable throwable)
    {
        refreshController.onRefreshComplete();
        Log.e(TAG, "reqData: ", throwable);
    }

    private void showUsers(List<UserObj> users)
    {
        // With pageNo at 1 the list is replaced; otherwise new users are appended, so 20 shown
        // plus a further 20 gives 40 rows.
        if (pageNo == 1)
        {
            userAdapter.getItems().clear();
        }
        userAdapter.getItems().addAll(users);
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // A member row's tag holds a MemberObj, from which the user info is taken; a tap on a
            // view without a tag does nothing.
            case R.id.item_type:
                // tag key under which the adapters store the item
                MemberObj member = (MemberObj) v.getTag(R.string.holder_data_key);
                if (null == member) { return; }
                FragmentBridgeActivity.startForUser(v.getContext(), member.getUserInfo());
                break;

            // An avatar's tag holds the UserObj itself.
            case R.id.img_user_photo:
                UserObj user = (UserObj) v.getTag(R.string.holder_data_key);
                if (null == user) { return; }
                FragmentBridgeActivity.startForUser(v.getContext(), user);
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        search(query);
        // Returning false leaves the SearchView's default submit handling in place after the
        // search starts.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        return false;
    }


    protected void search(String keyWord)
    {
        Subscription subscription = apiService.searchMembers(keyWord)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onSearchLoaded, this::onSearchError);
        addSubscription(subscription);
    }

    /**
     * Search results replace the list wholesale, and when the server reports no more, the pull
     * helper is disabled instead of being set to start mode.
     */
    private void onSearchLoaded(MemberResponse datumResponse)
    {
        showMembers(datumResponse.getDataList());
        refreshController.onRefreshComplete();
        refreshController.setMode(datumResponse.more() ? RefreshMode.PULL_FROM_END :
                RefreshMode.DISABLED);
    }

    private void onSearchError(Throwable throwable)
    {
        Log.e(TAG, "reqData: ", throwable);
    }

    /**
     * Each search installs a fresh MemberAdapter with this fragment as click listener, replacing
     * whichever adapter was shown before.
     */
    private void showMembers(List<MemberObj> memberObjs)
    {
        memberAdapter = new MemberAdapter(getActivity(), memberObjs);
        memberAdapter.setClickListener(this);
        contentRecyclerView.setAdapter(memberAdapter);
    }

    private void initShareDialog()
    {
        // The dialog gets fixed text, a download link, and the launcher icon and a share-pack
        // drawable converted to bitmaps.
        shareDialog = new ShareDialog(getActivity());
        shareDialog.setShareContent("亲子好习惯，让家庭充满和谐，让教育充满温馨。",
                "亲子好习惯，让家庭充满和谐，让教育充满温馨。",
                ResourceHelper.getBitmap(getActivity(), R.mipmap.ic_launcher),
                ResourceHelper.getBitmap(getActivity(), R.drawable.abc_ab_share_pack_mtrl_alpha),
                "http://h5.example/actives/fireDownload");
    }
}
