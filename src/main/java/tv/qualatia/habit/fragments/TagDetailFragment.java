/*
 * Shows the records of one habit or tag, chosen by the "habit" argument, as a paged list under a
 * header. onCreate copies title, id, count and join status from a HabitObj or TagObj. onCreateView
 * then sets up pull-to-load-more, the adapter and the header before asking apiService for page 1.
 * Each response fills the adapter and enables or disables further pulls, and each pull from the
 * end asks for the next page. Taps on list items reach onClick, which opens a user, an image
 * viewer or a record detail from the RecordObj in the tapped view's tag.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.HabitDetailAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.objs.Record;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.api.models.objs.TagObj;
import tv.qualatia.habit.api.models.responses.HabitRecordListResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.views.JoinButton;

public class TagDetailFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.content_recycler_view) RecyclerView   contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.vs_joined_header) ViewStubCompat vsJoinedHeader;
    @Bind(R.id.vs_not_join_header) ViewStubCompat vsNotJoinHeader;
    /**
     * The page last requested, starting at 1. loadMoreFromEnd raises it before requesting, and
     * onLoadError lowers it again on failure.
     */
    int            page = 1;
    private HabitDetailAdapter      adapter;
    private HeaderViewHolder        headerHolder;
    /**
     * Id passed to getHabitRecords. It comes from either a HabitObj or a TagObj.
     */
    private int                     habitId; //TagDetailFragment的话传来的是某个tag 的id
    private PullToRefreshListener   refreshListener;
    private PullToRefreshHelper     pullToRefresh;
    private int count;
    private String title;
    private int joinStatus;
    private int someOne;
    /**
     * Kept whole so initHeader and openHabit can branch on its runtime type.
     */
    private Serializable habit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        habit =
               getArguments().getSerializable("habit");
        // An argument of neither type leaves title null and habitId, count and joinStatus at 0.
        if (habit instanceof HabitObj) {
            title = ((HabitObj) habit).getName();
            habitId = ((HabitObj) habit).getId();
            count = ((HabitObj)habit).getCount();
            joinStatus = ((HabitObj)habit).getIn();
        }

        if (habit instanceof TagObj) {
            title = ((TagObj) habit).getTitle();
            habitId = ((TagObj) habit).getId();
            count = ((TagObj) habit).getCount();
            joinStatus = ((TagObj) habit).getIn();
        }

        // Defaults to 10 when the argument is absent.
        someOne =
                getArguments().getInt("someOneHabit",
                        10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_detail, container, false);
        ButterKnife.bind(this, view);

        // initRefresh must run before requestRecords, since onRecordsLoaded and onLoadError call
        // pullToRefresh.
        initRefresh();

        // The adapter starts empty and is filled by showRecords. It reports item taps to this
        // fragment's onClick.
        adapter =
                new HabitDetailAdapter(getActivity(), new ArrayList<Record>());

        adapter.setOnItemClickListener(this);

        contentRecyclerView.setAdapter(adapter);

        initHeader();


        requestRecords(page);

        return view;
    }

    private void initHeader() {
        // inflate swaps the vsNotJoinHeader stub for its layout and returns that view, and
        // HeaderViewHolder binds its children.
        View headerView = vsNotJoinHeader.inflate();
        headerHolder = new HeaderViewHolder(headerView);

        headerHolder.ivCover.setVisibility(View.GONE);
        headerHolder.tvName.setText(title);
        headerHolder.tvName.setTextColor(getResources().getColor(R.color.tagColor) );
        headerHolder.tvSort.setTextColor(getResources().getColor(R.color.other_color));
        // A tag shows its record count and hides the join button. A habit shows how many people
        // persist, e.g. count 5 gives "5人在坚持", plus a join button whose tap opens the habit
        // settings.
        if (habit instanceof TagObj) {
            headerHolder.tvSort.setText(count + "条记录");
            headerHolder.btnJoin.setVisibility(View.GONE);
        } else if (habit instanceof HabitObj) {
            headerHolder.tvSort.setText(count + "人在坚持");
            headerHolder.btnJoin.setStatus(joinStatus == 0);
            headerHolder.btnJoin.setOnClickListener(this::openHabit);
        }
    }

    private void openHabit(View view) {
        FragmentBridgeActivity.startHabitSetting(getActivity(), (HabitObj) habit);
    }


    private void initRefresh() {
        refreshListener = new PullToRefreshListener() {
            // Does nothing; only loads from the end fetch data.
            @Override
            public void refreshFromStart() {
            }

            // loads the next page when pulled from the end
            @Override
            public void loadMoreFromEnd() {
                // Pre-increment: with page at 1, this asks for page 2 and leaves page at 2.
                requestRecords(++page);
            }
        };

        pullToRefresh = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setRefreshMode(RefreshMode.PULL_FROM_END).setRefreshListener(refreshListener);//只支持下拉加载更多操作


        contentRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0).sizeResId(R.dimen.divider_height).build());
    }

    private void requestRecords(int pageIndex) {
        // subscribeOn puts the call on the io scheduler and observeOn returns results to the main
        // thread. Their order in the chain does not change that.
        addSubscription(apiService.getHabitRecords(habitId, 0, pageIndex)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(this::onRecordsLoaded,   this::onLoadError));
    }

    private void onRecordsLoaded(HabitRecordListResponse response) {
        showRecords(response.getDataList());
        pullToRefresh.finishRefresh();
        // When the server reports no more pages, pulling is disabled so loadMoreFromEnd cannot
        // request past the end.
        pullToRefresh.setRefreshMode(response.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    /**
     * Example: if page 3 fails, page goes back to 2 and the next pull requests 3 again. A failed
     * page 1 stays at 1.
     */
    private void onLoadError(Throwable error) {
        Log.e(TAG, "reqData: ", error);
        // Stops the indicator so another pull is possible; the refresh mode stays as it was, and
        // the failed page is asked for again on that pull.
        if (page > 1) page--;
        pullToRefresh.finishRefresh();
    }

    private void showRecords(List<Record> recordList) {
        // Page 1 replaces the list and later pages append. This works only because page already
        // holds the number of the page that arrived.
        if (page == 1) {
            adapter.getData().clear();
        }
        adapter.getData().addAll(recordList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each case reads the RecordObj stored in the view's tag under holder_data_key and
            // does nothing when the tag is null.
            case R.id.iv_avatar:
                RecordObj record =
                        (RecordObj) view.getTag(R.string.holder_data_key);
                if(record != null) {
                    // 如果录好的话
                    FragmentBridgeActivity.startForUser(view.getContext(),
                            record.getUserInfo());
                }
                break;
            // The image viewer opens at index 0 of the record's image paths.
            case R.id.ivCover:
                RecordObj recordObj =
                        (RecordObj) view.getTag(R.string.holder_data_key);
                if(recordObj != null) {
                    // 如果录好的话
                    FragmentBridgeActivity.openImageViewer(view.getContext(),
                            recordObj.getImagePaths(), 0);
                }
                break;
            case R.id.llHabitDetail:
                RecordObj recordObj2 =
                        (RecordObj)view.getTag(R.string.holder_data_key);
                if (recordObj2 != null) {
                    FragmentBridgeActivity.startRecordDetail(view.getContext(), recordObj2.getId());
                }
                break;
        }
    }

    /**
     * Static forwarders that take the fragment explicitly and call the matching instance method.
     */
    static void handleClick(TagDetailFragment fragment, View view) { fragment.onClick(view); }

    static void onRecordsError(TagDetailFragment fragment, Throwable error) { fragment.onLoadError(error); }

    static void onRecordsLoaded(TagDetailFragment fragment, HabitRecordListResponse response) { fragment.onRecordsLoaded(response); }

    static void loadRecords(TagDetailFragment fragment, int pageIndex) { fragment.requestRecords(pageIndex); }

    /**
     * Holds the header's views. The constructor binds them at once, so the fields are set as soon
     * as it returns.
     */
    static class HeaderViewHolder {
        @Bind(R.id.ivCover) CircleImageView ivCover;
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.tv_sort) TextView tvSort;
        @Bind(R.id.join_button) JoinButton btnJoin;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
