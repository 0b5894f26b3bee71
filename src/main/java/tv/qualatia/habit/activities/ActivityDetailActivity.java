/*
 * Screen showing one activity's details, with a paged list of records below a header. The id
 * arrives as an intent extra. loadData fetches a page on the io scheduler and delivers it on the
 * main thread to onDetailLoaded or onLoadError. showDetail builds the header and adapter once and
 * then appends later pages. The shared page counter is moved by pull-to-refresh, load-more,
 * RefreshEvent and error rollback, and the bottom button's label, state and click target depend on
 * user role and activity status.
 */
package tv.qualatia.habit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.adapters.ActivityRecordListAdapter;
import tv.qualatia.habit.api.models.responses.QueryActivityDetailResponse;
import tv.qualatia.habit.events.RefreshEvent;
import tv.qualatia.habit.events.ActivitySignUpEvent;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.views.ActivityDetailHeaderView;

public class ActivityDetailActivity extends BaseAppCompatActivity implements View.OnClickListener,AppEventListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rlv)
    RecyclerView contentRecyclerView;
    ActivityRecordListAdapter adapter;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btn_in)
    Button btnIn;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.fl_bottom)
    FrameLayout flBottom;

    PullToRefreshHelper refreshHelper;
    PullToRefreshListener pageListener;

    /**
     * Next page to request, starting at 1. loadMoreFromEnd increments it before loading, and
     * onLoadError steps it back.
     */
    int page = 1;
    /**
     * Stays 0 when the intent carried no activity_id extra.
     */
    int activityId = 0;
    ActivityDetailHeaderView headerView;
    private ActionBar actionBar;

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra("activity_id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        activityId = getIntent().getIntExtra("activity_id", 0);
        fab.setOnClickListener(v -> startActivity(new Intent(this, PublishActivity.class)
                .putExtra("from_type", 1).putExtra("from_type_id", activityId)));
        initList();
        // Role 4 hides the whole bottom bar, and with it the bottom button.
        flBottom.setVisibility(UserSession.getRole() == 4 ? View.GONE : View.VISIBLE);
        loadData(page);
    }

    private void initList() {
        pageListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
                page = 1;
                loadData(page);
            }

            @Override
            public void loadMoreFromEnd() {
                loadData(++page);
            }
        };
        // Starts in PULL_FROM_END mode. After each successful load, onDetailLoaded switches to
        // BOTH when the server reports more pages, or to PULL_FROM_START when it does not.
        refreshHelper = new PullToRefreshHelper(ActivityDetailActivity.this, contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(pageListener);
        // Color 0 is fully transparent, so the divider only adds the divider dimension as spacing
        // between rows.
        contentRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0).
                sizeResId(R.dimen.divider).build()
        );
    }

    private void loadData(int page) {
        // A page-1 request replaces the list. The old records are cleared before the request, and
        // the response is appended to the emptied list in showDetail.
        if (page == 1) {
            if (adapter != null) {
                adapter.getData().clear();
            }
        }
        apiService.queryActivityDetail(activityId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, this::onLoadError);
    }

    private QueryActivityDetailResponse response = null;

    /**
     * Only a successful response is kept for onClick and rendered; an unsuccessful one just stops
     * the spinner.
     */
    final void onDetailLoaded(QueryActivityDetailResponse response) {
        refreshHelper.stopRefreshing();
        if (response.success()) {
            this.response = response;
            actionBar.setTitle(response.getActivityInfo().getName());
            showDetail(response);
            refreshHelper.setMode(response.more() ? RefreshMode.BOTH : RefreshMode.PULL_FROM_START);
        }
    }

    private void onLoadError(Throwable throwable) {
        refreshHelper.stopRefreshing();
        // A failed load-more is asked for again on the next one.
        if (page > 1)
            page--;
        Toast.makeText(this, "接口错误", Toast.LENGTH_SHORT).show();
    }

    private void showDetail(QueryActivityDetailResponse response) {
        // Header and button state are set on the first successful load only, so later refreshes
        // neither rebuild the header nor update the button. For example, status 1 with
        // getPaySuccess 0 enables the sign-up label, a non-zero value disables the button, and
        // status 2 disables it. For role 1 the button is re-enabled as add-content, whatever the
        // status.
        if (headerView == null) {
            headerView = new ActivityDetailHeaderView(this);
            headerView.setContent(response.getActivityInfo());
            if(response.getActivityInfo().getStatus() == 2) {
                btnIn.setEnabled(false);
                btnIn.setText("已结束");
            }else if(response.getActivityInfo().getStatus() == 1){
                if(response.getPaySuccess() == 0){
                    btnIn.setEnabled(true);
                    btnIn.setText("报名参加");
                }else{
                    btnIn.setEnabled(false);
                    btnIn.setText("已报名");
                }
            }
            if(UserSession.getRole()== 1){
                btnIn.setEnabled(true);
                btnIn.setText("添加内容");
            }
        }
        // The first load hands the adapter the response list itself, or an empty list when none
        // came. Later loads copy records into adapter.getData(). For example, page 1 with 10
        // records, then page 2 with 10, gives 20 rows plus the header.
        if (adapter == null) {
            adapter = new ActivityRecordListAdapter(this, response.getRecordList() == null ? new ArrayList<>(10) : response.getRecordList(), response.getActivityInfo().getName());
            adapter.setClickListener(this);
            contentRecyclerView.setAdapter(adapter);
            adapter.addHeader(headerView);
        } else if (response.getRecordList() != null) {
            adapter.getData().addAll(response.getRecordList());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A RefreshEvent reloads from page 1, clearing the current rows first.
     */
    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {
        page = 1;
        loadData(page);
    }

    @Override
    @Subscribe
    public void onEvent(Object event) {
        // Only ActivitySignUpEvent is acted on. It locks the button as signed up without reloading
        // anything.
        if (event != null) {
            if (event instanceof ActivitySignUpEvent) {
                btnIn.setEnabled(false);
                btnIn.setText("已报名");
            }
        }
    }

    @Override
    @OnClick(R.id.btn_in)
    public void onClick(View v) {
        // Clicks before any successful load do nothing, since response is still null. Role 1 goes
        // to content adding; every other role goes to the order screen.
        if(response != null && response.getActivityInfo() != null) {
            if(UserSession.getRole() == 1){
                FragmentBridgeActivity.startAddContent(this, response.getActivityInfo());
            }else {
                FragmentBridgeActivity.openOrder(this, response.getActivityInfo());
            }
        }
    }
}
