/*
 * Lists education questions page by page in a RecyclerView, reusing the article layout, and loads
 * more when pulled from the end. onCreateView binds the views and sets up the refresh helper and
 * an empty adapter; onResume requests page 1 every time the fragment resumes, and each end pull
 * raises page and asks for that page. Results come back on the main thread, where appendItems
 * clears or extends the adapter list by the page field and handleResponse disables end pulling
 * once the server reports no more. Errors only end the refresh state.
 */
package tv.qualatia.habit.fragments.column;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.QAndAListAdapter;
import tv.qualatia.habit.api.models.responses.MemberEduQuestionResponse;
import tv.qualatia.habit.api.models.responses.MemberEduQuestionResponseItem;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class EduQAFragment extends BaseFragment {

    private QAndAListAdapter adapter;
    private PullToRefreshHelper refreshHelper;
    private PullToRefreshListener scrollListener;
    @Bind(R.id.contentRecyclerView)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared by onResume, loadMoreFromEnd and appendItems; it holds the page last requested, not
     * the last one received.
     */
    int page = 1;

    public static Fragment newInstance() {
        return new EduQAFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The article layout holds both ids this fragment binds.
        View v = inflater.inflate(R.layout.fragment_article_ak, container, false);
        ButterKnife.bind(this, v);

        // Binding comes first, because initRecyclerView hands the bound views to the refresh
        // helper.
        initRecyclerView();

        // Empty at first; onResume, which follows onCreateView, starts filling it.
        adapter = new QAndAListAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading here refetches each time the fragment resumes. page goes back to 1, so each
        // refetch replaces the list instead of adding to it.
        loadData(page = 1);
    }

    protected void initRecyclerView() {
        // refreshFromStart is left empty; the mode below asks only for pulls from the end, and
        // reloads from page 1 come from onResume.
        scrollListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
            }

            @Override
            public void loadMoreFromEnd() {
                // Pre-increment updates the field before the request, so appendItems sees the new
                // page: from page 1, a pull requests 2 and its rows are appended.
                loadData(++page);
            }
        };
        refreshHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(scrollListener);
        contentRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity()).color(0)
                .colorResId(R.color.orange).build());
    }

    private void loadData(int page){
        // The first argument is fixed at 0; the page parameter shadows the field but carries its
        // new value from both callers. The request runs on an IO thread and its result is
        // delivered on the main thread.
        addSubscription(apiService.getEduQuestions(0, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleError));
    }

    private void handleResponse(MemberEduQuestionResponse response) {
        appendItems(response.getDataList());

        refreshHelper.onRefreshComplete();
        // If more() is false, end pulling is disabled until a later response, such as the next
        // onResume load, reports more.
        refreshHelper.setMode(response.more() ?
                RefreshMode.PULL_FROM_END :
                RefreshMode.DISABLED);
    }

    private void handleError(Throwable error) {
        // The list is left as it was; only the refresh state ends.
        refreshHelper.onRefreshComplete();
        Log.e(TAG, "reqData: ", error);
    }

    /**
     * The field page decides the clear, not the page requested: page 1 replaces the rows, later
     * pages are appended.
     */
    private void appendItems(List<MemberEduQuestionResponseItem> items) {
        if (page == 1) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(items);
        // The clear and the addAll change the adapter's list in place, so a full refresh is
        // signalled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view; onCreateView binds fresh views if the view is
        // recreated.
        ButterKnife.unbind(this);
    }
}
