/*
 * Shows the current user's activity list of type 1 in the same paged pull-to-refresh way as
 * PendingActivityOrdersFragment, using an ActivityPayAdapter. onCreateView binds the views,
 * attaches an empty adapter, sets up the refresh helper and requests page 1. Each response is
 * passed to setListData, which clears the list on page 1 and appends on later pages. The helper's
 * mode then follows more(). A row click opens the activity detail, and the pay button marks the
 * item with 1 and opens the order screen. This fragment does not handle events.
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
import tv.qualatia.habit.activities.ActivityDetailActivity;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.ActivityPayAdapter;
import tv.qualatia.habit.api.models.objs.ActivityObj;
import tv.qualatia.habit.api.models.responses.MyActivityListItemResponse;
import tv.qualatia.habit.api.models.responses.MyActivityListResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.utils.UserSession;

public class PurchasedActivityFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;

    protected ActivityPayAdapter adapter;

    /**
     * The page currently shown, counting from 1. setListData uses it to choose between clearing
     * and appending, so the listener updates it before each request.
     */
    protected int currentPage = 1;

    protected PullToRefreshHelper tfptrListViewHelper;
    protected PullToRefreshListener ptrListener;
    
    /**
     * Sent as the list type in getMyActivityList.
     */
    private int type = 1;

    /**
     * Holds the activity from the last row click and is kept between clicks.
     */
    private ActivityObj activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_coordinator_recycler_view, container, false);
        // Must run before contentRecyclerView is used below.
        ButterKnife.bind(this, v);

        adapter = new ActivityPayAdapter(getActivity(), new ArrayList<MyActivityListItemResponse>());

        adapter.setClickListener(this);

        contentRecyclerView.setAdapter(adapter);

        // The helper must be set up before a response arrives, because both handlers call
        // refreshComplete on it.
        setupPTR();

        reqData(currentPage);

        return v;
    }

    protected void setupPTR() {
        // For example, with page 1 shown, a pull at the end makes currentPage 2 and requests page
        // 2. A pull from the start goes back to page 1 and replaces the list.
        ptrListener = new PullToRefreshListener() {
            @Override
            public void loadMoreFromEnd() {
                currentPage++;
                reqData(currentPage);
            }

            @Override
            public void refreshFromStart() {
                currentPage = 1;
                reqData(currentPage);
            }
        };

        tfptrListViewHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(ptrListener);

        // A transparent color 0 means the divider only spaces rows apart by divider_space_small.
        contentRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .sizeResId(R.dimen.divider_space_small)
                        .build());
    }

    protected void reqData(final int page) {
        // The network call runs on io and its results are handled on the main thread, where the
        // adapter is changed.
        addSubscription(apiService.getMyActivityList(UserSession.getUserId(), type, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((MyActivityListResponse activityResponse) -> {
                            setListData(activityResponse.getDataList());
                            tfptrListViewHelper.refreshComplete();
                            // The next pull loads more only while the server reports more pages;
                            // otherwise only a refresh from the start is allowed.
                            tfptrListViewHelper.setMode(activityResponse.more() ?  RefreshMode.PULL_FROM_END : RefreshMode.PULL_FORM_START);
                        },
                        (Throwable throwable) -> {
                            Log.e(TAG, "onCreateView: ", throwable);
                            // The failed page is asked for again by the next pull.
                            if (currentPage > 1) currentPage--;
                            tfptrListViewHelper.refreshComplete();
                        }
                )
        );
    }

    protected void setListData(List<MyActivityListItemResponse> dataList) {
        // A response without a list (a failed request) leaves the list as it is.
        if (dataList == null) return;
        // An empty but non-null list on page 1 still clears the rows, leaving the list blank.
        if (currentPage == 1) {
            adapter.getItems().clear();//第一页, 清除之前的数据
        }
        adapter.getItems().addAll(dataList);
        adapter.notifyDataSetChanged();
    }


    public static Fragment newInstance() {
        PurchasedActivityFragment fragment = new PurchasedActivityFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flItemActivity:
                Object tag = v.getTag(R.string.holder_data_key);
                if (tag instanceof MyActivityListItemResponse) {
                    activity = ((MyActivityListItemResponse) tag).getActivityInfo();
                } else if (tag instanceof ActivityObj) {
                    activity = (ActivityObj) tag;
                }
                if (activity != null) {
                    ActivityDetailActivity.start(getActivity(), activity.getId());
                }
                break;
            case R.id.tvPay:
                // The pay button's tag is cast directly to the list item type.
                MyActivityListItemResponse object = (MyActivityListItemResponse) v.getTag(R.string.holder_data_key);
                if (object != null) {
                    // Sets pay to 1 before handing the item to the order screen;
                    // PendingActivityOrdersFragment sets 0.
                    object.setPay(1);
                    FragmentBridgeActivity.openOrder(getActivity(), object);
                }
                break;
        }
    }

}
