/*
 * Shows one habit's detail screen: a collapsing header whose form depends on whether the user has
 * joined the habit, above a paged list of records. onCreate reads the habit from the arguments.
 * onCreateView wires the list, helper and empty header, inflates one header stub and requests page
 * 1, and onResume reloads page 1 and the check-in state. API calls run on the io scheduler and
 * answer on the main thread, feeding the record list, the header counters and the check-in
 * control. Clicks from the header and list items arrive in onClick, and bus events refresh the
 * list or clear saved pictures.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.RecordDetailActivity;
import tv.qualatia.habit.adapters.HabitDetailAdapter;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.objs.Record;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.api.models.responses.HabitRecordListResponse;
import tv.qualatia.habit.api.models.responses.SinRecordResponse;
import tv.qualatia.habit.api.models.responses.SinResponse;
import tv.qualatia.habit.events.RecordListEvent;
import tv.qualatia.habit.events.RecordPublishedEvent;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.StorageUtils;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.views.JoinButton;

/**
 * Acts as the click listener both for header controls and for adapter items, which carry their
 * RecordObj as a tag, and as the app event listener.
 */
public class HabitDetailFragment extends BaseFragment
        implements View.OnClickListener, AppEventListener {

    /**
     * Read from the "someOneHabit" argument, 10 when absent, and passed unchanged to the check-in
     * state and check-in calls.
     */
    private int someOne;
    private HabitObj habit;
    /**
     * Reset to 1 for a new view, on resume, on refresh and when a record is published.
     */
    int page = 1;
    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.vs_joined_header)
    ViewStubCompat vsJoinedHeader;
    @Bind(R.id.vs_not_join_header)
    ViewStubCompat vsNotJoinHeader;
    private HabitDetailAdapter adapter;
    /**
     * setupHeader creates exactly one holder per view: headerHolder when habit.getIn() is nonzero,
     * notJoinedHolder when it is zero; code reading either holder must check the same condition.
     */
    private JoinedHolder headerHolder;
    private NotJoinedHolder notJoinedHolder;
    private PullToRefreshHelper pageLoader;
    private PullToRefreshListener loadListener;
    @Bind(R.id.ctl_collapsingToolbarLayout)
    CollapsingToolbarLayout ctlCollapsingToolbarLayout;
    private View emptyView;

    public HabitDetailFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        return new HabitDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a HabitObj under "habit" before onCreate, since the header,
        // record loading and check-in calls all read habit.
        habit = (HabitObj) getArguments().getSerializable("habit");
        someOne = getArguments().getInt("someOneHabit", 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_habit_detail, container, false);
        ButterKnife.bind(this, view);
        // initRecyclerView runs first so the helper and divider are in place before the adapter is
        // set; the empty view is then inflated and added as the new adapter's header.
        initRecyclerView();
        emptyView = createEmptyView();
        adapter = new HabitDetailAdapter(getActivity(), new ArrayList<>());
        adapter.addHeader(emptyView);
        adapter.setOnItemClickListener(this);
        contentRecyclerView.setAdapter(adapter);
        setupHeader();
        // page is reset because the field outlives a destroyed view.
        loadRecords(page = 1);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadCheckInState's result updates headerHolder, which exists only for joined habits, so
        // the call is skipped otherwise.
        if (habit.getIn() != 0) {
            loadCheckInState();
        }

        // onResume also follows the first onCreateView, so each return to the fragment reloads the
        // list from page 1.
        page = 1;
        loadRecords(page);

    }
    private void loadCheckInState() {
        addSubscription(apiService.getCheckInState(habit.getId(), someOne)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::showCheckInState, this::onCheckInStateError));
    }

    private void showCheckInState(SinRecordResponse response) {
        // A check-in value of 0 shows the sign-in view; any other value hides it.
        headerHolder.tvSingIn.setVisibility(response.getCheckIn() == 0 ? View.VISIBLE : View.GONE);
    }

     final void onCheckInStateError(Throwable throwable) {
         // Only logs; the sign-in view keeps whatever visibility the layout or an earlier result
         // gave it.
         Log.e(TAG, "error", throwable);
    }


    private void setupHeader() {
        // getIn() of 0 selects the not-joined header and anything else the joined one; each branch
        // inflates its own stub and builds the matching holder from the inflated view.
        if (habit.getIn() == 0) {
            ctlCollapsingToolbarLayout.setBackgroundColor(
                    getActivity().getResources().getColor(R.color.habit_not_joined_bar));
            notJoinedHolder = new NotJoinedHolder(vsNotJoinHeader.inflate());
            notJoinedHolder.ivCover.setVisibility(View.GONE);
            notJoinedHolder.tvName.setText(habit.getName());
            // showRecords replaces this label with a record-count label once records arrive.
            notJoinedHolder.tvSort.setText(
                    habit.getCount() + "人正在坚持");
            notJoinedHolder.tvName.setTextColor(getResources().getColor(R.color.tagColor));
            notJoinedHolder.tvSort.setTextColor(getResources().getColor(R.color.other_color));
            notJoinedHolder.btnJoin.setStatus(habit.getIn() == 0);

            // Joining goes through the habit settings screen, the same one that ll_setting opens.
            notJoinedHolder.btnJoin.setOnClickListener(this::openSettings);
        } else {
            ctlCollapsingToolbarLayout.setBackgroundColor(
                    getActivity().getResources().getColor(R.color.habit_joined_bar));
            headerHolder = new JoinedHolder(vsJoinedHeader.inflate());
            headerHolder.tvCountSignIn.setText(".");
            headerHolder.tvKeptSignInDays.setText(".");
            // The image button is made inert; signing in is triggered through tvSingIn, whose
            // click reaches the tv_sing_in case of onClick.
            headerHolder.btnSignIn.setClickable(false);
            headerHolder.btnRecord.setOnClickListener(this);
            headerHolder.tvSingIn.setOnClickListener(this);
            headerHolder.llSetting.setOnClickListener(this);
            headerHolder.llRank.setOnClickListener(this);
            headerHolder.llCount.setOnClickListener(this);
            headerHolder.tvKeptSignInDays.setText(habit.getContinueDays() + "天");
            headerHolder.tvCountSignIn.setText(habit.getDays() + "次");
            // Requests the check-in state right away so tvSingIn's visibility is set.
            loadCheckInState();
        }
    }

    /**
     * Errors go to ignoreError and are dropped; a response goes to onActionResult, which reloads
     * the current page on success and always toasts the server info.
     */
    public void loadSinRecords(int userId) {
        addSubscription(apiService.operateRecord(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onActionResult,
                        HabitDetailFragment::ignoreError));
    }

    private void openSettings(View view) {
        FragmentBridgeActivity.startHabitSetting(getActivity(), habit);
    }

    private void initRecyclerView() {
        loadListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
                page = 1;
                loadRecords(1);
            }

            // There is no more() check here; instead onRecordsLoaded sets the helper's mode to
            // DISABLED when a response reports no further page.
            @Override
            public void loadMoreFromEnd() {
                loadRecords(++page);
            }
        };
        pageLoader = new PullToRefreshHelper(getActivity(), contentRecyclerView,
                swipeRefreshLayout).setMode(RefreshMode.PULL_FROM_END)
                .setListener(loadListener);
        contentRecyclerView.addItemDecoration(new
                com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0).sizeResId(R.dimen.divider_height).build());
    }

    private void loadRecords(int pageNum) {
        // The second argument is the fixed value 1; only the page number varies.
        addSubscription(apiService.getHabitRecords(habit.getId(), 1, pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRecordsLoaded, this::onRecordsError));
    }

    private void onRecordsLoaded(HabitRecordListResponse response) {
        showRecords(response.getDataList());
        pageLoader.finishLoading();
        // When more() is false, paging is switched off with DISABLED rather than a pull-from-start
        // mode.
        pageLoader.setMode(response.more() ? RefreshMode.PULL_FROM_END
                : RefreshMode.DISABLED);
    }

     final void onRecordsError(Throwable error) {
        Log.e(TAG, "reqData: ", error);
        // Stops the loading indicator on failure. page steps back, so the next load-more asks for
        // the failed page again.
        pageLoader.finishLoading();
        if (page > 1) page--;
    }

    /**
     * Uses the page field at response time: page 1 replaces the list and later pages append to it.
     */
    private void showRecords(List<Record> list) {
        if (habit.getIn() == 0) {
            notJoinedHolder.tvSort.setText(habit.getCount() + "条记录");
        }
        if (page == 1) adapter.getData().clear();

        adapter.getData().addAll(list);

        adapter.notifyDataSetChanged();

        // For example, a page 1 with no records leaves the empty header shown, and the first
        // non-empty result hides it and removes it from the adapter. It is added only in
        // onCreateView, so later empty results change only its visibility.
        if (adapter.getData().size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.removeHeader(emptyView);
        }
    }

    private View createEmptyView() {
        // Passing the RecyclerView as parent with attachToRoot false gives the view its layout
        // params and leaves placing it to the adapter.
        return getActivity().getLayoutInflater().inflate(R.layout.layout_empty_header, contentRecyclerView, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // IDs come both from header views wired in setupHeader and from list items, which store
        // their RecordObj under R.string.holder_data_key.
        switch (v.getId()) {
            case R.id.iv_avatar:
                RecordObj recordObj1 =(RecordObj) v.getTag(R.string.holder_data_key);
                if (recordObj1 != null) {
                    FragmentBridgeActivity.startForUser(v.getContext(), recordObj1.getUserInfo());
                }
                break;
            // tvSingIn
            case R.id.tv_sing_in:
                // The answer goes to onCheckInSuccess, which handles both success and a server
                // refusal; only thrown errors reach onClickError.
                addSubscription(apiService.checkIn(habit.getId(), someOne)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::onCheckInSuccess,
                                this::onClickError));
                break;
            // llSetting
            case R.id.ll_setting:
                FragmentBridgeActivity.startHabitSetting(getActivity(), habit);
                break;
            // llRank
            case R.id.ll_rank:
                FragmentBridgeActivity.startHabitRank(getActivity(), habit);
                break;
            // llCount
            case R.id.ll_count:
                FragmentBridgeActivity.startHabitCount(getActivity(), habit);
                break;
            // btnRecord
            case R.id.btn_record:
                FragmentBridgeActivity.startAddRecord(getActivity(), habit);
                break;

            case R.id.llHabitDetail:
                RecordObj recordObj =(RecordObj) v.getTag(R.string.holder_data_key);
                if (recordObj != null) {
                    FragmentBridgeActivity.startRecordDetail(v.getContext(), recordObj.getId());
                }

                break;
            // ivCover
            case R.id.ivCover:
                RecordDetailActivity.start(v.getContext(), (RecordObj) v.getTag(R.string.holder_data_key));
                break;
            default: break;
        }
    }

    /**
     * Updates the header counts and shows CheckInDialogFragment with the response. It then swaps
     * the sign-in view for the record button and opens the add-record screen. A failure answer
     * only shows the server's info.
     */
    private void onCheckInSuccess(SinResponse response) {
        if (!response.success()) {
            Toast.makeText(getActivity(), response.getInfo(), Toast.LENGTH_SHORT).show();
            return;
        }
        // getTotaldays() fills the count-sign-in text and getCount() fills the kept-days text.
        headerHolder.tvCountSignIn.setText(response.getTotaldays() + "次");
        headerHolder.tvKeptSignInDays.setText(response.getCount() + "天");

        CheckInDialogFragment dialog = CheckInDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("data", response);
        dialog.setArguments(args);
        // The dialog receives the whole response as its "data" argument, so SinResponse must stay
        // Serializable.
        dialog.show(getFragmentManager(), "");

        headerHolder.btnRecord.setVisibility(View.VISIBLE);
        headerHolder.btnRecord.setClickable(true);
        headerHolder.tvSingIn.setVisibility(View.GONE);

        FragmentBridgeActivity.startAddRecord(getActivity(), habit);
    }

     final void onClickError(Throwable it) {
        Log.e(TAG, "onClick: ", it);
    }

    @Subscribe @Override
    public void onEvent(Object event) {
        if (event instanceof RecordListEvent) {
            // A record list loaded elsewhere is shown as if it came from loadRecords, so it too
            // replaces or extends the list, depending on the current page.
            onRecordsLoaded(((RecordListEvent) event).getResponse());

        } else if (event instanceof RecordPublishedEvent) {
            // A newly published record restarts the list at page 1.
            page = 1;
            loadRecords(page);
            // Then each direct entry of the app directory's picture folder is deleted. listFiles
            // returns null when the folder is missing or unreadable, and the null check skips that
            // case. Entries inside subfolders are not visited.
            File dir = new File(StorageUtils.getAppDir(getActivity()) + "/picture");
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    private static void ignoreError(Throwable it) {
        // ignore error
    }

    /**
     * Reloads whatever page the page field holds, then shows the server info whether or not the
     * action succeeded.
     */
    private void onActionResult(BaseResponse response) {
        if (response.success()) {
            loadRecords(page);
        }
        Toast.makeText(getActivity(), response.getInfo(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the views of the inflated joined header; its constructor binds them from that view.
     */
    static class JoinedHolder {
        @Bind(R.id.tv_kept_sign_in_days)
        TextView tvKeptSignInDays;
        @Bind(R.id.btn_record)
        Button btnRecord;
        @Bind(R.id.tv_count_sign_in)
        TextView tvCountSignIn;

        @Bind(R.id.btn_sign_in)
        ImageButton btnSignIn;

        @Bind(R.id.ll_setting)
        View llSetting;
        @Bind(R.id.ll_rank)
        View llRank;
        @Bind(R.id.ll_count)
        View llCount;
        @Bind(R.id.tv_sing_in)
        View tvSingIn;

        JoinedHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds the views of the inflated not-joined header, bound from that view in the constructor.
     */
    static class NotJoinedHolder {
        @Bind(R.id.ivCover)
        CircleImageView ivCover;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sort)
        TextView tvSort;
        @Bind(R.id.join_button)
        JoinButton btnJoin;
        NotJoinedHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
