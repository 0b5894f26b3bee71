/*
 * Lists the signed-in member's appointments page by page, with pull-to-refresh and load-more.
 * onCreateView binds views, sets up the paging helper, attaches an empty adapter and requests the
 * first page. Responses arrive on the main thread: success updates the adapter, then sets the
 * helper to keep loading or turn paging off; failure rolls the page counter back. An empty or null
 * page also shows a short toast.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.column.AppointmentAdapter;
import tv.qualatia.habit.api.models.responses.AppointmentResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

/**
 * 我的预约fragment
 */
public class MineAppointFragment extends BaseFragment {

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;

    private PullToRefreshHelper pager;
    private PullToRefreshListener pagingListener;
    /**
     * Number of the page last requested, starting at 1; refresh resets it, load-more increments
     * it, a failed load steps it back.
     */
    int page = 1;

    private AppointmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_and_recycler, container, false);

        ButterKnife.bind(this, view);

       // setupRecycler only needs the bound views, so running it before the adapter is created is
       // fine.
       setupRecycler();

        adapter = new AppointmentAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(adapter);

        // The field still holds 1 on first creation. If the view is rebuilt later, whatever page
        // was last reached is asked for first.
        loadAppointments(page);

        return view;
    }

    protected void setupRecycler() {
        pagingListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
                loadAppointments(page = 1);
            }

            @Override
            public void loadMoreFromEnd() {
                loadAppointments(++page);
            }
        };

        pager = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setPagingListener(pagingListener);

        contentRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .drawable(R.drawable.recycler_item_vertical_space)
                        .build());
    }

    private void loadAppointments(int page) {
        // Appointments are looked up by the member id held in UserSession; the page parameter
        // shadows the field the callbacks read.
        addSubscription(apiService.getAppointments(UserSession.getMemberId(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onAppointmentsLoaded, this::onLoadError)
        );
    }

    private void onAppointmentsLoaded(AppointmentResponse items) {
        showAppointments(items.getDataList());
        pager.finishRefresh();
        // With more rows the helper keeps load-more at the end; otherwise it is set to DISABLED.
        pager.setMode(items.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    private void onLoadError(Throwable e) {
        pager.finishRefresh();
        // A page that failed to load is asked for again by the next pull.
        if (page > 1) page--;
        Log.e(TAG, "reqData: ", e);
    }

    /**
     * On page 1 the rows are always cleared, so an empty first page empties the list as well as
     * showing the toast. A null list adds nothing, but the adapter is still notified.
     */
    private void showAppointments(List<AppointmentResponse> items) {
        if (items == null || items.size() == 0)
            Toast.makeText(getActivity(), "暂无预约", Toast.LENGTH_SHORT).show();
        if (page == 1)
            adapter.getData().clear();
        if (items != null) adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
