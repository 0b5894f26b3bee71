/*
 * Lists the records of one column type, fetched page by page for the "type" argument. onCreateView
 * binds the views, sets up a pull-from-end helper, creates an adapter with a footer and requests
 * the current page. Each result replaces the list while page is 1 and appends otherwise; server
 * paging then decides whether pulling stays enabled. Taps on a record's cover, delete button or
 * avatar open the image viewer, a delete confirmation or the user's page. A handled RecordEvent
 * deletes a record, and a successful delete reloads the page.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.HabitDetailDefaultAdapter;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.Record;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.api.models.responses.RecordResponse;
import tv.qualatia.habit.events.RecordEvent;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.PullToRefreshLayout;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class ColumnStatusFragment extends BaseFragment implements View.OnClickListener, AppEventListener {

    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshLayout.PullToRefreshListener pullListener;
    private HabitDetailDefaultAdapter recordAdapter;
    private PullToRefreshLayout.PullToRefreshHelper pullHelper;
    private View footerView;
    /**
     * Package-private and starting at 1; at 1 a result replaces the list instead of being
     * appended, and deletes reload this page.
     */
    int page = 1;
    /**
     * The column type sent with each request; onEvent also compares it with the pager's current
     * item.
     */
    private int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0; newInstance always supplies a bundle, so getArguments() is not null for
        // fragments it creates.
        type = getArguments().getInt("type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        ButterKnife.bind(this, view);
        // Must follow binding, because the helper is built from contentRecyclerView and
        // swipeRefreshLayout.
        initPullRefresh();
        recordAdapter = new HabitDetailDefaultAdapter(getActivity(), new ArrayList<Record>());
        recordAdapter.setOnItemClickListener(this);
        footerView = createFooter();
        // The footer is added before the adapter is attached; showRecords removes it once any
        // record is listed.
        recordAdapter.addFooterView(footerView);

        contentRecyclerView.setAdapter(recordAdapter);
        loadRecords(page);
        return view;
    }

    protected void initPullRefresh() {
        pullListener = new ColumnStatusPageListener(this);
        // Starts in PULL_FROM_END mode; onRecordsLoaded later switches to DISABLED when the server
        // reports no more data.
        pullHelper = new PullToRefreshLayout.PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(pullListener);
        // Color 0 is fully transparent in ARGB, so items are separated only by a small_margin gap.
        contentRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0)
                .sizeResId(R.dimen.small_margin)
                .build());
    }

    /**
     * Requests the given page without changing the page field.
     */
    void loadRecords(int pageNumber) {
        addSubscription(apiService.getColumnRecords(type, pageNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRecordsLoaded, this::onLoadError));
    }

    private void onRecordsLoaded(RecordResponse response) {
        showRecords(response.getDataList());
        // The refresh is ended first. The mode set after showRecords overrides its DISABLED: an
        // empty result with more() true ends in PULL_FROM_END.
        pullHelper.onRefreshComplete();
        pullHelper.setMode(response.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    final void onLoadError(Throwable e) {
        // A failure also ends the refresh, and the mode is left as it was.
        pullHelper.onRefreshComplete();
        Log.e(TAG, "reqData: ", e);
    }

    private void showRecords(List<Record> records) {
        // For example, a page-1 result of 10 records replaces the list; the same result with page
        // 2 would be appended after the existing items.
        if (page == 1) {
            recordAdapter.getData().clear();
        }
        recordAdapter.getData().addAll(records);
        recordAdapter.notifyDataSetChanged();
        // An empty list after the update disables pulling and keeps the footer visible; any record
        // removes the footer.
        if (recordAdapter.getData().size() < 1) {
            pullHelper.setMode(RefreshMode.DISABLED);
        } else {
            recordAdapter.removeFooterView(footerView);
        }
    }

    private View createFooter() {
        // Inflated against the RecyclerView for its layout params but not attached (false); the
        // adapter shows it as a footer.
        return (getActivity().getLayoutInflater().inflate(R.layout.item_restore_others, contentRecyclerView, false));
    }

    public static Fragment newInstance() {
        Fragment fragment = new ColumnStatusFragment();
        // onCreate reads the arguments, so a fragment given no "type" still has a bundle.
        fragment.setArguments(new Bundle());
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
            case R.id.ivCover:
                // Each case reads the RecordObj stored as the view's tag under holder_data_key; a
                // view without that tag is ignored.
                RecordObj record1 = (RecordObj) v.getTag(R.string.holder_data_key);
                if (record1 != null) {
                    FragmentBridgeActivity.openImageViewer(v.getContext(), record1.getImagePaths(), 0);
                }
                break;
            case R.id.tv_delete:
                RecordObj record2 = (RecordObj) v.getTag(R.string.holder_data_key);
                if (record2 != null) {
                    FragmentBridgeActivity.confirmDeleteRecord(v.getContext(), record2.getId());
                }
                break;
            case R.id.iv_avatar:
                RecordObj record3 = (RecordObj) v.getTag(R.string.holder_data_key);
                if (record3 != null) {
                    FragmentBridgeActivity.startForUser(v.getContext(), record3.getUserInfo());
                }
                break;
        }
    }

    /**
     * On a response, onActionResult reloads the current page if the delete succeeded and toasts
     * the server's info either way; request errors go to ignoreError.
     */
    public void deleteRecord(int recordId) {
        addSubscription(apiService.deleteRecord(recordId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onActionResult, ColumnStatusFragment::ignoreError));
    }

    private void onActionResult(BaseResponse response) {
        if (response.success()) {
            loadRecords(page);
        }
        Toast.makeText(getActivity(), response.getInfo(), Toast.LENGTH_SHORT).show();
    }

    private static void ignoreError(Throwable throwable) {
        // failures of the delete request are ignored
    }

    /**
     * Only RecordEvent is handled, by the page shown (its type is its position in the pager), so
     * that one delete is sent; all other events are ignored.
     */
    @Override
    @Subscribe
    public void onEvent(Object event) {
        // Needs the view to exist and to sit directly in a ViewPager, since its parent is cast;
        // without a view, nothing is sent.
        if (event instanceof RecordEvent && getView() != null
                && ((ViewPager) getView().getParent()).getCurrentItem() == type) {
            deleteRecord(((RecordEvent) event).getRecordId());
        }
    }
}
