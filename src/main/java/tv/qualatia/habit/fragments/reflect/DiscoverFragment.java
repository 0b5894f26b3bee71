/*
 * Shows a paged list of activities fetched from apiService, which grows as the user pulls at the
 * end of the list. currentPage is the shared state. The pull listener raises it or resets it to 1,
 * reqData requests that page, and the result handlers use it to choose between appending and
 * replacing items, or step it back by one on failure. The last response, carrying every item shown
 * and the page reached, goes into the saved state and is restored in onCreateView in place of a
 * new request.
 */
package tv.qualatia.habit.fragments.reflect;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.ActivityListAdapter;
import tv.qualatia.habit.api.models.responses.QueryActivityDataListResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DiscoverFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DiscoverFragment extends BaseFragment {

    PullToRefreshListener ptrListener;
    PullToRefreshHelper tfptrListViewHelper;

    @Bind(R.id.content_recyclerview)
    RecyclerView contentRecyclerView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    ActivityListAdapter adapter;
    /**
     * The page last requested, starting at 1. setListData clears the list only when it is 1, and
     * neither failure path takes it below 1.
     */
    int currentPage = 1;

    /**
     * The last response received or restored. Before saving, its activity list is overwritten with
     * the adapter's current items.
     */
    private QueryActivityDataListResponse dataListResponse;


    ConvenientBanner banner;
    /**
     * Cached root view. onCreateView inflates, binds and loads data only while this is null.
     */
    private View view;

    public DiscoverFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DiscoverFragment.
     */

    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataListResponse != null) {
            // Saved only when a response exists, holding every item shown and the page reached, so
            // a restore shows all the pages loaded before and load-more goes on after them.
            dataListResponse.setActivityList(new ArrayList<>(adapter.getItems()));
            outState.putSerializable("data", dataListResponse);
            outState.putInt("page", currentPage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view without inflating, binding or requesting data again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_discover, container, false);
            ButterKnife.bind(this, view);
            // setupPTR uses the bound recycler view and refresh layout, so it must run after
            // ButterKnife.bind.
            setupPTR();

            LinearLayout holder = new LinearLayout(getActivity());
            ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();

            // The adapter starts empty, and setListData changes its item list in place.
            adapter = new ActivityListAdapter(getActivity(), new ArrayList<>());
            contentRecyclerView.setAdapter(adapter);

            // A saved response is shown in place of a network request, with the page it had
            // reached, so the next load-more asks for the page after it.
            if (savedInstanceState != null && savedInstanceState.getSerializable("data") != null) {
                Log.d(TAG, "onCreateView: load saved instance data.");
                dataListResponse = (QueryActivityDataListResponse) savedInstanceState.getSerializable("data");
                currentPage = savedInstanceState.getInt("page", 1);
                // The adapter was just created empty, so whether setListData clears or appends,
                // the list ends up holding exactly the saved items.
                setListData(dataListResponse);
            } else {
                reqData(currentPage);
            }
        }
        return view;
    }

    private void setupPTR() {
        ptrListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
                // Resetting to 1 makes setListData replace the list instead of appending to it.
                currentPage = 1;
                reqData(currentPage);
            }

            @Override
            public void loadMoreFromEnd() {
                // Raised before the request, so setListData sees the new page and appends.
                // onDataLoaded and onDataError undo this step when the request fails.
                currentPage++;

                reqData(currentPage);
            }
        };

        tfptrListViewHelper = new PullToRefreshHelper(
                getActivity(),
                contentRecyclerView,
                swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(ptrListener);

        contentRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .drawable(R.drawable.divider_middle)
                        .build());
    }

    final void reqData(int page) {
        // The request runs on the io scheduler, and both callbacks run on the main thread, where
        // the adapter, the refresh helper and the Toast must be used. The subscription is handed
        // to addSubscription.
        addSubscription(apiService.queryActivityDataList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QueryActivityDataListResponse>() {
                    @Override
                    public void call(QueryActivityDataListResponse dataListResponse) {
                        onDataLoaded(dataListResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onDataError(throwable);
                    }
                }));

    }

    final void onDataLoaded(QueryActivityDataListResponse dataListResponse) {
        // The refresh indicator is stopped first, whatever the outcome.
        tfptrListViewHelper.refreshComplete();
        // Stored before the success check, so a failed response also becomes the one that
        // onSaveInstanceState writes.
        this.dataListResponse = dataListResponse;

        // On failure, the list and refresh mode stay as they were, and the next load-more asks
        // for the failed page again.
        if (dataListResponse.success()) {
            setListData(dataListResponse);
            // When more() is false, pull-from-end is switched off, so no further page is requested
            // until the mode changes again.
            tfptrListViewHelper.setMode(dataListResponse.more() ? RefreshMode.PULL_FROM_END :
                    RefreshMode.DISABLED);
        } else if (currentPage > 1) {
            currentPage--;
        }
    }

    final void onDataError(Throwable throwable) {
        tfptrListViewHelper.refreshComplete();
        // Mirrors the failure branch of onDataLoaded. If page 4 fails, currentPage goes back to 3,
        // while page 1 stays at 1.
        if (currentPage > 1) currentPage--;

        // Shows a short fixed message followed by the throwable's message text.
        Toast.makeText(getActivity(), "请求接口错误" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void setListData(QueryActivityDataListResponse dataListResponse) {
        // Page 1 means a first load or a refresh, so the old items are cleared; any later page
        // appends. For example, a refresh after reaching page 3 resets to 1 and replaces the whole
        // list.
        if (currentPage == 1) {
            adapter.getItems().clear();
        }

        adapter.getItems().addAll(dataListResponse.getActivityList());
        // The whole list is redrawn because items were changed directly in the adapter's list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound fields after the base class tears down the view.
        ButterKnife.unbind(this);
    }
}
