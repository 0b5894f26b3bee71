/*
 * Shows a paged list of short videos with pull-to-refresh and load-more. onCreateView binds the
 * views, installs an empty VideoAdapter and the refresh helper, then requests page 1. The page
 * field is shared state. Refreshing resets it to 1 and loading more advances it. appendVideos
 * reads it to choose between replacing and extending the list. Each response then turns load-more
 * on or off from its more() flag.
 */
package tv.qualatia.habit.fragments.column;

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

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.column.VideoAdapter;
import tv.qualatia.habit.api.models.responses.MicroVideoResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

/**
 * 微视界视频列表
 */
public class VideoFragment extends BaseFragment {

    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private PullToRefreshListener refreshListener;
    private PullToRefreshHelper pullRefresher;

    private VideoAdapter adapter;
    /**
     * The page most recently requested. It is reset to 1 on each view creation and each refresh.
     */
    int page = 1;

    public static Fragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);

        adapter = new VideoAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(adapter);

        setupRefresh();
        // The new adapter is empty, so a recreated view loads again from page 1.
        loadPage(page = 1);
        return view;
    }

    protected void setupRefresh() {
        refreshListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
                page = 1;
                loadPage(page);
            }

            @Override
            public void loadMoreFromEnd() {
                // Pre-increment, so after page 1 the request is for page 2 and the field already
                // holds 2 when appendVideos reads it.
                loadPage(++page);
            }
        };

        // Starts in PULL_FROM_END mode. onPageLoaded resets the mode after every successful
        // response.
        pullRefresher = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(refreshListener);

        // Colour 0 is fully transparent as an ARGB int, so the divider only adds item_decoration
        // spacing between rows.
        contentRecyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .sizeResId(R.dimen.item_decoration)
                        .build());
    }

    private void loadPage(int page) {
        addSubscription(apiService.getMicroVideos(page)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(this::onPageLoaded, this::onLoadError));
    }

    private void onPageLoaded(MicroVideoResponse videos) {
        appendVideos(videos.getDataList());

        pullRefresher.onRefreshComplete();
        // When more() is false the mode becomes DISABLED, so the helper asks for no pages beyond
        // the last one.
        pullRefresher.setMode(videos.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    private void onLoadError(Throwable error) {
        // Also stops the refresh indicator on failure, so the list is not left spinning.
        pullRefresher.onRefreshComplete();
        Log.e(TAG, "reqData: ", error);
    }

    private void appendVideos(List<MicroVideoResponse> videos) {
        // Reads the field, not the page that was requested. Page 1 replaces the list and later
        // pages append. For example, pages 1 and 2 of 10 items each leave 20 rows, and a refresh
        // brings it back to page 1's 10.
        if (page == 1) {
            adapter.getData().clear();
        }

        adapter.getData().addAll(videos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
