/*
 * Shows a paged ranking list for one habit, taken from the "habit" argument. onCreateView binds
 * the views, sets up the divider and the pull-to-refresh helper, attaches an empty adapter and
 * requests page 1. Each response replaces the list when page is 1 and appends otherwise, and it
 * keeps load-more on only while the server reports more pages. page holds the last page requested
 * and is stepped back when a later page fails.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.HabitRankAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.objs.RankItemObj;
import tv.qualatia.habit.api.models.responses.HabitRankListResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.views.JoinButton;

public class HabitRankFragment extends BaseFragment {
    private HabitObj habit;
    @Bind(R.id.rlEmptyContent)
    RecyclerView contentRecyclerView;
    private HabitRankAdapter adapter;

    private PullToRefreshHelper loadMoreHelper;
    private PullToRefreshListener loadMoreListener;
    @Bind(R.id.pull_to_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last page requested; set to 1 on creation and on refresh, and raised by load-more.
     */
    int page = 1;
    /**
     * Latest response; loadMoreFromEnd checks its more flag before requesting the next page.
     */
    HabitRankListResponse response;

    public static Fragment newInstance() {
        return new HabitRankFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "habit" argument is required; newInstance sets none, so the caller must attach
        // arguments first.
        habit = (HabitObj) getArguments().getSerializable("habit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_habit_rank_list, container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.bg_light_grey));
        // Must run after binding, since it uses contentRecyclerView and swipeRefreshLayout.
        setupRecycler();
        
        adapter = new HabitRankAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(adapter);
        
        // A new view's adapter is empty, so it always starts again at page 1.
        loadRankPage(page = 1);
        return view;
    }

    private void setupRecycler() {
        loadMoreListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
                page = 1;
                loadRankPage(page);
            }

            @Override
            public void loadMoreFromEnd() {
                // Load-more is gated here by the last response's flag, as well as by the mode set
                // in onRankLoaded.
                if (response.more()) {
                    page += 1;
                    loadRankPage(page);
                }
            }
        };
        // Starts disabled; onRankLoaded enables load-more once a page says more exist.
        loadMoreHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setRefreshMode(RefreshMode.DISABLED)
                .setListener(loadMoreListener);
        // Spaces the rows with 16-unit dividers in the background grey.
        contentRecyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(getResources().getColor(R.color.bg_light_grey))
                        .sizeResId(R.dimen.space_16)
                        .build());
    }

    private void loadRankPage(int i) {
        // The page number goes with the habit id, but showRankItems reads the shared page field,
        // not i, to decide whether to clear.
        Subscription subscription = apiService.getHabitRank(habit.getId(), i)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRankLoaded, this::onRankError);
        addSubscription(subscription);
    }

    private void onRankLoaded(HabitRankListResponse habitRankListResponse) {
        response = habitRankListResponse;
        showRankItems(habitRankListResponse.getData());
        // Load-more stays on only while the server says more pages exist.
        loadMoreHelper.setRefreshMode(response.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    private void onRankError(Throwable throwable) {
        Log.e(TAG, "reqData: ", throwable);
        // Rolls back a failed load-more, so the next pull retries the same page; page 1 is left
        // alone.
        if (page > 1) page--;
    }

    private void showRankItems(List<RankItemObj> rankItemList) {
        // Page 1 replaces the items and later pages append; a null list adds nothing.
        if (page == 1) adapter.getItems().clear();
        if (rankItemList != null) {
            adapter.getItems().addAll(rankItemList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Holds the six views of one rank row; its fields are filled by
     * HabitRankFragment$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.tvRank)
        TextView tvRank;
        @Bind(R.id.ivCover)
        CircleImageView ivCover;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvSort)
        TextView tvSort;
        @Bind(R.id.btnJoin)
        JoinButton btnJoin;
        @Bind(R.id.rlHabitItem)
        LinearLayout rlHabitItem;
    }
}
