/*
 * Shows a list of tags, fetched page by page from the API, in a RecyclerView with a divider
 * drawable and pull-from-end paging. onCreateView binds the views, builds the paging helper, sets
 * an adapter over an empty list and requests the current page. Each reply is added to the
 * adapter's own item list. On the last page the helper's mode is set to DISABLED. The page field
 * is shared: loadPage is called with it, and appendTags clears the list first when it is 1.
 */
package tv.qualatia.habit.fragments;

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

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.ColumnStatusTagsAdapter;
import tv.qualatia.habit.api.models.objs.TagObj;
import tv.qualatia.habit.api.models.responses.TagListResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class ColumnStatusTagsFragment extends BaseFragment {
    @Bind(R.id.rv_content) RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    private ColumnStatusTagsAdapter adapter;
    /**
     * Page number used for requests; it starts at 1, and while it is 1 a reply replaces the shown
     * items instead of adding to them.
     */
    int page = 1;
    private PullToRefreshHelper pagingHelper;
    private PullToRefreshListener pageListener;

    public static Fragment newInstance() {
        return new ColumnStatusTagsFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discovery_status_tags, container, false);
        ButterKnife.bind(this, v);

        // setupPaging has to run before loadPage, because both onTagsLoaded and onTagsError call
        // pagingHelper.
        setupPaging();
        // The adapter starts with an empty list; appendTags later fills adapter.getItems() in
        // place.
        adapter = new ColumnStatusTagsAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(adapter);

        loadPage(page);

        return v;
    }

    protected void setupPaging() {
        pageListener = new TagsPageListener(this);// 列表分页请求接口监听器
        pagingHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView,
            swipeRefreshLayout).setMode(RefreshMode.PULL_FROM_END)
            .setListener(pageListener);// PullToRefreshHelper辅助类封装

        contentRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0)
            .drawable(R.drawable.bg_discovery_list_divider).build());
    }

    void loadPage(int page) {
        // The request runs on the io scheduler and its results arrive on the main thread, so both
        // callbacks can touch views. The subscription is handed to addSubscription.
        addSubscription(apiService.getTagList(page)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(this::onTagsLoaded, this::onTagsError));
    }

    private void onTagsLoaded(TagListResponse response) {
        appendTags(response.getDataList());
        // For example, a reply for page 3 of 3 sets the helper to DISABLED, so no further page is
        // offered; for page 2 of 3 the mode stays PULL_FROM_END.
        if (response.getCurrentPage() == response.getTotalPage()) {
            pagingHelper.setMode(RefreshMode.DISABLED);
        }
        // onRefreshComplete comes after any mode change, and the error path also calls it.
        pagingHelper.onRefreshComplete();
    }

    private void onTagsError(Throwable throwable) {
        pagingHelper.onRefreshComplete();
        Log.e(TAG, "reqData: ", throwable);
    }

    private void appendTags(List<TagObj> datas) {
        // On page 1 the old items are cleared first, so reloading the first page replaces the
        // list. Any later page is appended, and the whole list is redrawn.
        if (page == 1) adapter.getItems().clear();
        adapter.getItems().addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
