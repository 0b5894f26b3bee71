/*
 * Fetches articles page by page from the API service and shows them in a RecyclerView that loads
 * more when pulled from the end. onCreateView binds the views, sets up the refresh helper and an
 * empty adapter, then requests page 1; each end pull raises the page field and requests that page.
 * Results come back on the main thread, where appendItems replaces or extends the adapter list by
 * the page field and handleResponse turns end pulling off once the server reports no more. Errors
 * only end the refresh state.
 */
package tv.qualatia.habit.fragments.column;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import tv.qualatia.habit.adapters.column.ArticleAdapter;
import tv.qualatia.habit.api.models.responses.ArticleResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

/**
 * Shows the paged article list. The list is fetched once per view creation, and pulling from the
 * end asks the server for the next page.
 */
public class ArticleFragment extends BaseFragment {
    private ArticleAdapter adapter;
    /**
     * Built in initRecyclerView; handleResponse and handleError both call it, so it must exist
     * before loadData runs.
     */
    private PullToRefreshHelper refreshHelper;
    private PullToRefreshListener scrollListener;
    @Bind(R.id.contentRecyclerView)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * appendItems reads this field, not the page passed to loadData: page 1 replaces the list,
     * later pages are appended.
     */
    int page = 1;

    public static Fragment newInstance() {
        return new ArticleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article_ak, container, false);
        // Binding comes before initRecyclerView, which hands contentRecyclerView and
        // swipeRefreshLayout to the refresh helper.
        ButterKnife.bind(this, v);

        initRecyclerView();

        adapter = new ArticleAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(adapter);

        // Runs again each time the view is recreated, such as after a back-stack return. The new
        // adapter is empty, so loading starts again from page 1.
        loadData(page = 1);

        return v;
    }

    protected void initRecyclerView() {
        // refreshFromStart does nothing; the mode set below asks only for pulls from the end.
        scrollListener =  new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
            }

            @Override
            public void loadMoreFromEnd() {
                // Pre-increment updates the field before the request, so appendItems sees the new
                // value: from page 1, the first pull sets page to 2, requests 2, and its rows are
                // appended.
                loadData(++page);

            }
        };
        refreshHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(scrollListener);
        contentRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity()).color(0)
                .colorResId(R.color.orange).build());
    }

    private void loadData(int page){
        // The request runs on an IO thread and its result arrives on the main thread, where the
        // adapter may be changed; the subscription is handed to the base fragment through
        // addSubscription.
        addSubscription(apiService.getArticles(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    private void handleResponse(ArticleResponse response) {
        appendItems(response.getDataList());

        refreshHelper.onRefreshComplete();
        // When more() is false, end pulling is disabled, and only a later response reporting more
        // turns it on again.
        refreshHelper.setMode(response.more() ?
                RefreshMode.PULL_FROM_END :
                RefreshMode.DISABLED);
    }

    private void handleError(Throwable error) {
        refreshHelper.onRefreshComplete();
        Log.e(TAG, "reqData: ", error);
    }

    private void appendItems(List<ArticleResponse> items) {
        if (page == 1) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(items);
        // The clear and the addAll both change the adapter's list in place, so a full refresh is
        // signalled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view; the next onCreateView binds fresh views.
        ButterKnife.unbind(this);
    }
}
