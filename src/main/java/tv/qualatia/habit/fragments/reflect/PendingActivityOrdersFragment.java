/*
 * Shows the current user's activity list of type 0 as a paged, pull-to-refresh list. onCreateView
 * binds the views, attaches an adapter with an empty list, sets up the refresh helper and requests
 * page 1. reqData fetches a page off the main thread and hands the rows to setListData on the main
 * thread, which clears the list or appends to it depending on currentPage. currentPage is shared
 * by the pull listener, the error handler, setListData and onEvent. A row click opens the activity
 * detail, the pay button opens the order screen, and an OrderUpdateEvent reloads from page 1.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.ActivityDetailActivity;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.ActivityOrderAdapter;
import tv.qualatia.habit.api.models.objs.ActivityObj;
import tv.qualatia.habit.api.models.responses.MyActivityListItemResponse;
import tv.qualatia.habit.api.models.responses.MyActivityListResponse;
import tv.qualatia.habit.events.OrderUpdateEvent;
import tv.qualatia.habit.events.RefreshEvent;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.utils.UserSession;

public class PendingActivityOrdersFragment extends BaseFragment implements View.OnClickListener, AppEventListener {

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;

    protected ActivityOrderAdapter adapter;

    /**
     * The page currently shown, counting from 1. setListData reads it to choose between clearing
     * and appending, so it must already be set to the requested page when reqData is called.
     */
    protected int currentPage = 1;

    protected PullToRefreshHelper tfptrListViewHelper;
    protected PullToRefreshListener ptrListener;

    /**
     * Passed to getMyActivityList as the list type; PurchasedActivityFragment asks for type 1
     * instead.
     */
    private int type = 0;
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
        // Must run before the adapter is set, since contentRecyclerView is null until bound.
        ButterKnife.bind(this, v);

        adapter = new ActivityOrderAdapter(getActivity(), new ArrayList<MyActivityListItemResponse>());

        // This fragment gets the adapter's clicks, and onClick tells the row and the pay button
        // apart by view id.
        adapter.setClickListener(this);

        contentRecyclerView.setAdapter(adapter);

        // The refresh helper has to exist before any response arrives, because both response
        // handlers call it.
        setupPTR();

        reqData(currentPage);

        return v;
    }

    protected void setupPTR() {
        // loadMoreFromEnd increments the page before requesting. For example, with pages 1 and 2
        // shown, a pull at the end sets currentPage to 3 and requests page 3. refreshFromStart
        // resets to page 1, so the result replaces the list.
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

        // The helper starts in end-pull mode; reqData switches the mode after every successful
        // response.
        tfptrListViewHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(ptrListener);

        // Color 0 is fully transparent, so the divider only adds a gap of divider_space_small
        // between rows.
        contentRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .sizeResId(R.dimen.divider_space_small)
                        .build());
    }

    protected void reqData(final int page) {
        // The request runs on the io scheduler and results arrive on the main thread, so
        // setListData and the helper only touch views on the UI thread. The handlers read
        // currentPage rather than page.
        addSubscription(apiService.getMyActivityList(UserSession.getUserId(), type, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((MyActivityListResponse activityResponse) -> {
                            setListData(activityResponse.getDataList());
                            tfptrListViewHelper.refreshComplete();
                            // If more() is true, a pull at the end asks for the next page;
                            // otherwise only a pull from the start is offered. For example, page 3
                            // with more() false switches to start-pull mode.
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
        // A null or empty page shows the notice; only page 1 then empties the list, and a later
        // page keeps the rows already shown.
        if(dataList == null || dataList.size() == 0) {
            Toast.makeText(getActivity(), "暂无报名活动", Toast.LENGTH_SHORT).show();
            if (currentPage == 1) adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        } else {
            if (currentPage == 1) {
                adapter.getItems().clear();//第一页, 清除之前的数据
            }
            // On a later page the new rows go after those already shown. For example, 10 rows plus
            // 10 rows from page 2 gives 20.
            adapter.getItems().addAll(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    public static Fragment newInstance() {
        PendingActivityOrdersFragment fragment = new PendingActivityOrdersFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's item is read from its tag stored under holder_data_key.
        switch (v.getId()) {
            case R.id.flItemActivity:
                Object tag = v.getTag(R.string.holder_data_key);
                if (tag instanceof MyActivityListItemResponse) {
                    // A list-item tag gives its activity info, and an ActivityObj tag is used as
                    // is. Any other tag leaves the activity from an earlier click in place.
                    activity = ((MyActivityListItemResponse) tag).getActivityInfo();
                } else if (tag instanceof ActivityObj) {
                    activity = (ActivityObj) tag;
                }
                if (activity != null) {
                    ActivityDetailActivity.start(getActivity(), activity.getId());
                }
                break;
            case R.id.tvPay:
                // The tag on the pay button is cast straight to the list item type, unlike the
                // row tag, which may hold either type.
                MyActivityListItemResponse object = (MyActivityListItemResponse) v.getTag(R.string.holder_data_key);
                if (object != null) {
                    // The item's pay value is set to 0 before it is handed to the order screen;
                    // PurchasedActivityFragment sets 1.
                    object.setPay(0);
                    FragmentBridgeActivity.openOrder(getActivity(), object);
                }
                break;
        }
    }

    @Subscribe
    @Override
    public void onEvent(Object event) {
        // Only OrderUpdateEvent is handled: it reloads from page 1 and then broadcasts
        // RefreshEvent to other subscribers.
        if (event instanceof OrderUpdateEvent) {//状态发生变化数据刷新
            currentPage = 1;
            reqData(currentPage);
            // RefreshEvent is posted as soon as the reload has been started, not after it
            // finishes, because reqData returns at once.
            EventBus.getDefault().post(new RefreshEvent());
        }
    }
}
