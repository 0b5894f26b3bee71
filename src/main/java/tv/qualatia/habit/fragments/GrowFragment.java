/*
 * Shows a paged list of PointObj items from the grow-list API in a RecyclerView, with
 * pull-to-refresh and load-more through PullToRefreshHelper. onCreateView binds the views,
 * installs the adapter and helper, then asks for page 1; the helper's listener later asks for page
 * 1 again or for the next page. Each request runs on the io scheduler and answers on the main
 * thread. There handleResponse stores the response and fills the list, or handleError rolls the
 * page counter back. The shared page field decides whether updateList replaces or extends the
 * data.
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
import tv.qualatia.habit.adapters.GrowAdapter;
import tv.qualatia.habit.api.models.objs.PointObj;
import tv.qualatia.habit.api.models.responses.GrowResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class GrowFragment extends BaseFragment {

     /**
      * The page last requested. Refresh sets it to 1 and load-more increments it.
      */
     int page = 1;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    private GrowAdapter adapter;
    private PullToRefreshListener loadListener;
    private PullToRefreshHelper pageLoader;
    private GrowResponse response;

    public GrowFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        return new GrowFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_grow, container, false);
        ButterKnife.bind(this, view);
        adapter = new GrowAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(adapter);
        initLoadMore();
        // page is reset because the field outlives a destroyed view, so a recreated view must
        // start again from the first page.
        requestPage(page = 1);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds a new view.
        ButterKnife.unbind(this);
    }

    private void initLoadMore() {
        loadListener = new PullToRefreshListener() {
            @Override public void refreshFromStart() {
                page = 1;
                requestPage(page);
            }

            @Override public void loadMoreFromEnd() {
                // Without a stored response, or when the last one reports no more pages, nothing
                // is requested and page stays put.
                if (response == null || !response.more()) return;
                requestPage(++page);
            }
        };
        pageLoader = new PullToRefreshHelper(getActivity(), contentRecyclerView,
                swipeRefreshLayout).setMode(RefreshMode.PULL_FROM_END)
                .setListener(loadListener);
        contentRecyclerView.addItemDecoration(new
                com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0).sizeResId(R.dimen.divider_height).build());
    }

    /**
     * The subscription is handed to addSubscription, and results are delivered on the main thread
     * because the callbacks touch the adapter and views.
     */
    private void requestPage(int page) {
        addSubscription(
                apiService.getGrowList(page).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                        .subscribe(this::handleResponse,
                            this::handleError));
    }

    /**
     * Keeps the latest response so loadMoreFromEnd can check more(). The helper stays in pull-from-end
     * mode while more pages exist.
     */
    private void handleResponse(GrowResponse growResponse) {
        this.response = growResponse;
        updateList(response.getDataList());
        pageLoader.finishLoading();
        pageLoader.setMode(response.more() ? RefreshMode.PULL_FROM_END : RefreshMode.PULL_FORM_START);
    }

    private void handleError(Throwable throwable) {
        Log.e(TAG, "reqData: ", throwable);
        pageLoader.finishLoading();
        // Undoes the increment from loadMoreFromEnd: if page 3 fails, page returns to 2 and the
        // next load-more asks for 3 again; page 1 is never lowered.
        if (page > 1) page--;
    }

    private void updateList(List<PointObj> dataList) {
        // Reads the field at response time: a page-1 answer replaces the list, and any later page
        // appends to it.
        if (page == 1) adapter.getData().clear();
        adapter.getData().addAll(dataList);
        adapter.notifyDataSetChanged();
    }
}
