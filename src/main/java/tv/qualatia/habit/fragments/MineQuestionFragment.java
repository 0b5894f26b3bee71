/*
 * Lists the signed-in member's education questions page by page, with pull-to-refresh and
 * load-more. onCreateView binds views, tints the refresh layout, attaches an empty adapter, sets
 * up paging and requests the first page. A success fills the adapter and sets the helper from the
 * server's more flag; a failure logs and steps the page counter back. An empty page only shows a
 * toast.
 */
package tv.qualatia.habit.fragments;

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

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.QAndAListAdapter;
import tv.qualatia.habit.api.models.responses.MemberEduQuestionResponse;
import tv.qualatia.habit.api.models.responses.MemberEduQuestionResponseItem;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

/**
 * 我的问题
 */
public class MineQuestionFragment extends BaseFragment {
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    /**
     * Number of the page last requested, starting at 1; refresh resets it, load-more increments
     * it, a failed load steps it back.
     */
    int page = 1;
    private QAndAListAdapter adapter;
    private PullToRefreshHelper pager;
    private PullToRefreshListener pagingListener;

    public static Fragment newInstance() {
        return new MineQuestionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_and_recycler, container, false);
        ButterKnife.bind(this, view);

        // The background goes on the swipe-refresh layout, the recycler's parent, so it shows
        // behind and between the rows.
        swipeRefreshLayout.setBackgroundResource(R.color.text_bg);
        adapter = new QAndAListAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(adapter);

        setupRecycler();

        // The field still holds 1 on first creation; a rebuilt view starts from the page last
        // reached.
        loadQuestions(page);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setupRecycler() {

        pagingListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
                loadQuestions(page = 1);
            }

            @Override
            public void loadMoreFromEnd() {
                loadQuestions(++page);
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

    private void loadQuestions(int page) {
        // Questions are looked up by the member id held in UserSession; the page parameter shadows
        // the field the callbacks read.
        addSubscription(apiService.getMemberEduQuestions(UserSession.getMemberId(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onQuestionsLoaded, this::onLoadError)
        );
    }

    private void onQuestionsLoaded(MemberEduQuestionResponse items) {
        showQuestions(items.getDataList());
        pager.finishRefresh();
        // With more rows load-more stays on at the end; otherwise the helper is set to DISABLED.
        pager.setMode(items.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    private void onLoadError(Throwable e) {
        Log.e(TAG, "reqData: ", e);
        // A failed page is asked for again on the next load-more; page 1 stays at 1.
        if (page > 1) page--;
        pager.finishRefresh();
    }

    /**
     * An empty or null page changes no rows and leaves page as it is: if page 3 comes back empty,
     * the list keeps its rows and page stays 3. Even on page 1 the old rows are kept, since the
     * clear happens only in the non-empty branch.
     */
    private void showQuestions(List<MemberEduQuestionResponseItem> items) {
        if (items == null || items.size() == 0)
            Toast.makeText(getActivity(), "暂无问题", Toast.LENGTH_SHORT).show();
        else {
            if (page == 1)
                adapter.getData().clear();
            adapter.getData().addAll(items);
            adapter.notifyDataSetChanged();
        }
    }
}
