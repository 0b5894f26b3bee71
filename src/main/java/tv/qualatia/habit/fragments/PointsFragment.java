/*
 * Shows a paged list of point records with pull-to-refresh. onCreateView sets up an empty adapter
 * and the refresh helper, then requests page 1. Each response either replaces the adapter's data
 * or is appended to it, and the helper's mode switches on whether the server reports more. The
 * shared page field links the steps: appendPoints reads it to decide on clearing, and onLoadError
 * rolls it back.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.PointAdapter;
import tv.qualatia.habit.api.models.objs.PointObj;
import tv.qualatia.habit.api.models.responses.PointResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class PointsFragment extends BaseFragment {

    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private PointAdapter adapter;
    private PointResponse response;
    private PullToRefreshHelper refreshHelper;
    private PullToRefreshListener loadListener;
    /**
     * When page equals 1, appendPoints replaces the list. Any other value appends.
     */
    int page = 1;

    public static Fragment newInstance() {
        return new PointsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_points, container, false);
        ButterKnife.bind(this, view);
        adapter = new PointAdapter(getActivity(), new ArrayList<PointObj>());
        contentRecyclerView.setAdapter(adapter);
        setupRefresh();
        // Resets page to 1 before the first request, so a recreated view replaces the list instead
        // of appending to it.
        loadPage(page = 1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setupRefresh() {
        loadListener = new PointsLoadListener(this);
        refreshHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout).setMode(RefreshMode.PULL_FROM_END)
                .setListener(loadListener);
        // A divider colour of 0 is fully transparent, so rows are spaced by divider_height with no
        // visible line.
        contentRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity()).color(0).sizeResId(R.dimen.divider_height).build());
    }

    void loadPage(int pageNumber) {
        addSubscription(apiService.getPoints(pageNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onPointsLoaded, this::onLoadError));
    }

    private void onPointsLoaded(PointResponse pointResponse) {
        this.response = pointResponse;
        appendPoints(pointResponse.getDataList());
        refreshHelper.finishRefresh();

        // 根据是否还有更多数据设置刷新模式
        refreshHelper.setMode(pointResponse.more() ? RefreshMode.PULL_FROM_END : RefreshMode.PULL_FORM_START);
    }

    /**
     * Errors are logged, the refresh indicator stops and page steps back to the failed page.
     */
    private void onLoadError(Throwable throwable) {
        Log.e(TAG, "reqData: ", throwable);
        refreshHelper.finishRefresh();
        // The check keeps page from going below 1, so a failed first load leaves page at 1 and the
        // next result replaces the list.
        if (page > 1) page--;
    }

    private void appendPoints(List<PointObj> pointList) {
        if (page == 1) {
            adapter.getData().clear();
        }
        adapter.getData().addAll(pointList);
        // The adapter's list is changed in place, so this whole-set notify is what makes the
        // recycler redraw.
        adapter.notifyDataSetChanged();
    }
}
