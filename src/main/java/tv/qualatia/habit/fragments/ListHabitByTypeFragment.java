/*
 * Shows a paged list of habits for one habit type, with pull-to-refresh from the top and load-more
 * at the bottom. The type comes in through the arguments, and onCreateView wires the adapter and
 * paging helper before the first request. Each request runs on the io scheduler and reports back
 * on the main thread: success fills the adapter and resets the helper's mode from the server's
 * more flag, failure rolls the page counter back. Tapping a row or its join button opens the
 * detail or setting screen for the habit tagged on that view.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.ListHabitByTypeAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.objs.HabitTypeObj;
import tv.qualatia.habit.api.models.responses.HabitsResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class ListHabitByTypeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    /**
     * Built in setupRecycler; the load callbacks call finishRefresh and setMode on it, so a
     * response arriving before onCreateView would find it null.
     */
    private PullToRefreshHelper pager;
    private PullToRefreshListener pagingListener;
    /**
     * Number of the page last requested, starting at 1. Refresh resets it to 1, load-more
     * increments it, and a failed load steps it back, so it always names the page the adapter
     * should end on.
     */
    int page = 1;

    private ListHabitByTypeAdapter adapter;

    private HabitTypeObj habitType;

    /**
     * The habit type travels in the arguments under the key "type", which onCreate reads back.
     */
    public static Fragment newInstance(HabitTypeObj habitType) {
        Fragment fragment = new ListHabitByTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", habitType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        habitType = (HabitTypeObj) getArguments().getSerializable("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_and_recycler, container, false);

        ButterKnife.bind(this, view);

        // The adapter starts empty; showHabits later edits its backing list in place through
        // getData.
        adapter = new ListHabitByTypeAdapter(getActivity(), new ArrayList<>());
        adapter.setClickListener(this);
        contentRecyclerView.setAdapter(adapter);

        setupRecycler();
        // Without a type no request is made, because loadHabits dereferences habitType for its id.
        if (habitType != null)
            loadHabits(page = 1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setupRecycler() {

        // Both callbacks go through the shared page field: a pull from the top restarts at page 1,
        // a pull at the end asks for the next page.
        pagingListener = new PullToRefreshListener() {
            @Override
            public void refreshFromStart() {
                loadHabits(page = 1);
            }

            @Override
            public void loadMoreFromEnd() {
                loadHabits(++page);
            }
        };

        // PULL_FROM_END is only the starting mode; every successful load replaces it with a mode
        // chosen from the response.
        pager = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setPagingListener(pagingListener);

        // Color 0 is paired with a drawable, so rows are separated by the drawable's spacing.
        contentRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .drawable(R.drawable.recycler_item_space)
                        .build());
    }

    /**
     * Page 1 replaces the rows and later pages append: with 10 rows shown, a 10-row second page
     * leaves 20. It reads the field page, not the argument loadHabits was given.
     */
    private void showHabits(List<HabitObj> habits) {
        if (page == 1)
            adapter.getData().clear();
        adapter.getData().addAll(habits);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载习惯
     */
    private void loadHabits(int page) {
        // The page parameter shadows the field, and the callbacks read the field. Work is
        // subscribed on the io scheduler and observed on the main thread, so both callbacks may
        // touch views.
        addSubscription(apiService.getHabitsByType(habitType.getId(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onHabitsLoaded, this::onLoadError)
        );
    }

    private void onHabitsLoaded(HabitsResponse resp) {
        pager.finishRefresh();
        showHabits(resp.getHabitList());
        Log.e(TAG, "reqData: " + resp.getHabitList().size());
        // When the server reports more rows both pull directions stay on; otherwise it switches to
        // PULL_FORM_START, so pulling at the end no longer asks for another page.
        pager.setMode(resp.more() ? RefreshMode.BOTH : RefreshMode.PULL_FORM_START);
    }

    /**
     * Stops the indicator, steps page back to the failed page and logs; the rows already shown
     * stay.
     */
    private void onLoadError(Throwable e) {
        pager.finishRefresh();
        if (page > 1) page--;
        Log.e(TAG, "reqData: ", e);
    }

    @Override
    public void onClick(View v) {
        HabitObj habit;
        // Both buttons read the habit stored on the view under the same tag key; clicks from any
        // other view id are ignored.
        switch (v.getId()) {
            case R.id.layout_habit_content:
                // string resource id used as the key of the habit tag
                habit = (HabitObj) v.getTag(R.string.holder_data_key);
                if (habit != null)
                    FragmentBridgeActivity.startHabitDetail(getActivity(), habit);
                break;
            case R.id.join_button:
                habit = (HabitObj) v.getTag(R.string.holder_data_key);
                if (habit != null)
                    FragmentBridgeActivity.startHabitSetting(getActivity(), habit);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets paging and reloads page 1, so rows changed on the detail or setting
        // screens show up when the user comes back.
        if (habitType != null)
            loadHabits(page = 1);
    }
}
