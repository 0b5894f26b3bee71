/*
 * Shows a paged list of appointments in a RecyclerView driven by PullToRefreshHelper. The current
 * page is held in page. The refresh listener resets it to 1 or increments it, then calls loadData,
 * which requests that page off the main thread. The result goes to handleResponse or handleError
 * on the main thread. handleResponse replaces the list for page 1, appends for later pages, and
 * turns end-loading off once the server reports nothing more.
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

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.column.AppointmentAdapter;
import tv.qualatia.habit.api.models.responses.AppointmentResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

/**
 * Teachers open for appointment (member id 0 asks for all of them), paged; a row opens the
 * teacher's page.
 */
public class AppointmentFragment extends BaseFragment {
    private AppointmentAdapter adapter;
    private PullToRefreshHelper refreshHelper;
    /**
     * Page numbers start at 1. Only the refresh listener changes this value, and handleResponse
     * reads it to choose between replacing and appending.
     */
    int page = 1;

    public static Fragment newInstance() {
        return new AppointmentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article_ak, container, false);
        RecyclerView contentRecyclerView = (RecyclerView) v.findViewById(R.id.contentRecyclerView);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);

        adapter = new AppointmentAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(adapter);
        refreshHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(new PullToRefreshListener() {
                    @Override
                    public void refreshFromStart() {
                        page = 1;
                        loadData();
                    }

                    @Override
                    public void loadMoreFromEnd() {
                        page++;
                        loadData();
                    }
                });

        loadData();
        return v;
    }

    private void loadData() {
        // subscribeOn runs the request on the io scheduler and observeOn delivers both callbacks
        // on the main thread. The subscription is added to the base class set, so onDestroy
        // cancels it.
        addSubscription(apiService.getAppointments(0, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    private void handleResponse(AppointmentResponse response) {
        // Page 1 replaces the list, so a pull-to-refresh drops the old rows. Later pages append;
        // for example, page 2's rows follow page 1's.
        if (page == 1) {
            adapter.getData().clear();
        }
        adapter.getData().addAll(response.getDataList());
        adapter.notifyDataSetChanged();
        refreshHelper.refreshComplete();
        // When more() is false, end-loading is disabled. This replaces the mode set in
        // onCreateView until a later response sets it again.
        refreshHelper.setMode(response.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    private void handleError(Throwable error) {
        // Stops the refresh indicator so the list can be pulled again; the error is only logged.
        refreshHelper.refreshComplete();
        Log.e(TAG, "reqData: ", error);
    }
}
