/*
 * Shows one page of the profile pager: a paged list of habits fetched for the current user, chosen
 * by the index argument. reqData maps the index to sort and subType, records the page and sends
 * the request; onReqDataSuccess stores the reply and hands its items to setListData, which clears
 * the list for page 1 and appends otherwise. PullToRefreshHelper drives reqData through the pull
 * listener, and the success handler turns load-more off when the reply reports no more pages.
 * Index 2 shows habitsFamilyAdapter and other indexes show adapter, and the state save writes back
 * the items of whichever is shown.
 */
package tv.qualatia.habit.fragments.reflect;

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

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.HabitsAdapter;
import tv.qualatia.habit.adapters.HabitsFamilyAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.responses.HabitsResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.utils.UserSession;

public class MinePagerItemFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key for the page position; MineFragment's getFragmentArgs sets it to 0, 1 or 2.
     */
    public static final String INDEX = "index";

    @Bind(R.id.recyclerView)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page position from the arguments: 2 selects the family adapter, and reqData maps each
     * position to its request filters.
     */
    int index = 0;

    private HabitsAdapter adapter;
    private HabitsFamilyAdapter habitsFamilyAdapter;

    /**
     * Page of the latest request; setListData compares it with 1 to choose between replacing and
     * appending.
     */
    int currentPage;//当前页码

    private PullToRefreshHelper tfptrListViewHelper;
    private PullToRefreshListener ptrListener;

    int sort = 0;
    int subType = 0;

    /**
     * Latest reply, kept for onSaveInstanceState; null until a request succeeds or state is
     * restored.
     */
    private HabitsResponse habitsResponse;

    public MinePagerItemFragment() {
    }

    /**
     * Sets no INDEX, so onCreate falls back to index 0.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new MinePagerItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must not be null here; newInstance supplies a Bundle.
        index = getArguments().getInt(INDEX, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // The last response is saved, holding every item shown, so a recreated view can show them
        // without a new request.
        if (habitsResponse != null) {
            habitsResponse.setHabitList(new ArrayList<>(index == 2 ? habitsFamilyAdapter.getData() : adapter.getData()));
            savedInstanceState.putSerializable("data", habitsResponse);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_recycler_view_only, container, false);

        ButterKnife.bind(this, v);

        if (index == 2) {
            // Only index 2 creates the family adapter; it stays null on other pages, which
            // onSaveInstanceState and setListData respect by testing index first.
            habitsFamilyAdapter = new HabitsFamilyAdapter(getActivity(), new ArrayList<>());
            habitsFamilyAdapter.setOnItemClickListener(this);
        }

        // adapter is created on every page, index 2 included, so the listener call below never
        // meets null.
        adapter = new HabitsAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(index == 2 ? habitsFamilyAdapter : adapter);

        adapter.setOnItemClickListener(this);

        setupPTR();

        if (savedInstanceState != null && savedInstanceState.getSerializable("data") != null) {
            this.habitsResponse = (HabitsResponse) savedInstanceState.getSerializable("data");
            // A restored page shows the saved list and sends no request; load-more goes on after
            // the page it had reached.
            currentPage = habitsResponse.getNextPage() - 1;
            setListData(habitsResponse.getHabitList());
        } else {
            // With no saved list, the first page is requested, and its reply replaces the empty
            // list.
            reqData(1);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 设置下拉刷新
     **/
    private void setupPTR() {
        ptrListener = new PullToRefreshListener() {
            @Override
            public void loadMoreFromEnd() {
                // Pulling from the end asks for the next page; a pull from the start reloads page 1.
                reqData(currentPage + 1);
            }

            @Override
            public void refreshFromStart() {
                reqData(1);
            }
        };

        // Starts in load-more mode; onReqDataSuccess switches it off once the server reports no
        // more pages.
        tfptrListViewHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END).setListener(ptrListener);
        // The divider colour is 0, fully transparent, so only the spacing of list_divider_height
        // shows.
        contentRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0).sizeResId(R.dimen.list_divider_height).build());
    }

    /**
     * For example, index 0 sends sort 1 and subType 4, and index 2 sends sort 0 and subType 5; a
     * user of type 1 always sends subType 0. An index outside 0 to 2 keeps the previous field
     * values.
     */
    final void reqData(final int page) {
        switch (index) {
            case 0://成长记录
                sort = 1;
                subType = 4;
                break;
            case 1://我的习惯
                sort = 0;
                subType = 4;
                break;
            case 2://家庭习惯
                sort = 0;
                subType = 5;
                break;
        }
        if (UserSession.getUserType() == 1) subType = 0;
        // Recorded before the reply arrives, because setListData reads it to decide between
        // replacing and appending.
        currentPage = page;

        addSubscription(apiService.getHabits(UserSession.getUserId(), sort, subType, "", page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onReqDataSuccess, this::onReqDataError));
    }

    final void onReqDataSuccess(HabitsResponse habitsResponse) {
        this.habitsResponse = habitsResponse;
        setListData(habitsResponse.getHabitList());
        // Ends the refresh or load-more indicator before the next mode is chosen.
        tfptrListViewHelper.refreshComplete();
        tfptrListViewHelper.setMode(habitsResponse.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    final void onReqDataError(Throwable e) {
        Log.e(TAG, "reqData: ", e);
        // The failed page is asked for again by the next load-more.
        if (currentPage > 1) currentPage--;
        tfptrListViewHelper.refreshComplete();
    }

    /**
     * Page 1 replaces the list and any other page appends: after page 1 and page 2 of 10 items
     * each, page 3 with 10 more leaves 30 rows.
     */
    private void setListData(List<HabitObj> list) {
        if (index == 2) {//家庭习惯
            if (currentPage == 1) {
                habitsFamilyAdapter.getData().clear();
            }
            habitsFamilyAdapter.getData().addAll(list);
            habitsFamilyAdapter.notifyDataSetChanged();
        } else {
            if (currentPage == 1) {
                adapter.getData().clear();
            }
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the HabitObj stored on the clicked item view under holder_data_key and opens its
        // detail screen with it.
        HabitObj habit = (HabitObj) v.getTag(R.string.holder_data_key);
        FragmentBridgeActivity.startHabitDetail(v.getContext(), habit);
    }
}
