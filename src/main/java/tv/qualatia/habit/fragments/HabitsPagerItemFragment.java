/*
 * Shows one habit type's habits as a paged list fed from the server. newInstance stores the type
 * in the arguments and onCreate reads it back. onCreateView binds the views, wires the
 * pull-to-load helper and the adapter, and requests page 1. Each reply either replaces the list
 * (page 1) or appends to it, and end-pulling is switched off once the server reports no more
 * pages. A tap opens the habit's detail; a long press vibrates, pulses the item and opens a dialog
 * whose confirm button acts on that habit.
 */
package tv.qualatia.habit.fragments;

import android.app.AlertDialog;
import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.HabitsAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.objs.HabitTypeObj;
import tv.qualatia.habit.api.models.responses.HabitsResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class HabitsPagerItemFragment extends BaseFragment implements View.OnClickListener,View.OnLongClickListener {

    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private HabitTypeObj habitType;
    private HabitsAdapter adapter;
    /**
     * Chooses replace versus append in showHabits; onResume sets it back to 1.
     */
    int page = 1;
    PullToRefreshHelper pullLoadHelper;
    PullToRefreshListener refreshListener;

    public static BaseFragment newInstance(HabitTypeObj habitType) {
        HabitsPagerItemFragment fragment = new HabitsPagerItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", habitType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        habitType = (HabitTypeObj) getArguments().getSerializable("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_habits_pager_item, container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.color_bg_gray));
        setupRecyclerView();
        adapter = new HabitsAdapter(getActivity(), new ArrayList<>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        contentRecyclerView.setAdapter(adapter);
        loadPage(page);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        // Resetting to page 1 makes the reply replace the list, so returning to this screen shows
        // fresh data instead of duplicates appended to the old list.
        loadPage(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    private void setupRecyclerView() {
        refreshListener = new RefreshListenerImpl(this);
        pullLoadHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setListener(refreshListener);
        pullLoadHelper.setup();
        //为 RecyclerView 中的每个 item 添加分割线
        contentRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .colorResId(R.color.color_gray_divider)
                        .build()
        );
    }

    void loadPage(int page) {
        // Shows the refresh indicator; both reply handlers end with finishLoading on the helper.
        swipeRefreshLayout.setRefreshing(true);
        addSubscription(apiService.getHabits(UserSession.getUserId(), 0, habitType.getId(), "", page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHabitsLoaded, this::onLoadError));
    }

    private void onHabitsLoaded(HabitsResponse response) {
        showHabits(response.getHabitList());
        // While more() is true, pulling past the end stays enabled; once it is false, the mode
        // becomes DISABLED and no further end pulls are offered.
        pullLoadHelper.setMode(
                (response.more()) ?
                        RefreshMode.PULL_FROM_END :
                        RefreshMode.DISABLED);
        pullLoadHelper.finishLoading();
    }

    private void onLoadError(Throwable e) {
        Log.e(TAG, "reqData: ", e);
        pullLoadHelper.finishLoading();
    }

    /**
     * Changes the adapter's own list in place, then redraws everything with notifyDataSetChanged.
     */
    private void showHabits(List<HabitObj> habits) {
        if (page == 1) {
            adapter.getItems().clear();
            adapter.getItems().addAll(habits);
        } else {
            adapter.getItems().addAll(habits);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the most recently shown long-press dialog; each long press on a tagged item replaces
     * it.
     */
    AlertDialog dialog;

    @Override
    public void onClick(View v) {
        // The adapter is expected to tag item views with R.string.holder_data_key. Untagged views are
        // ignored.
        HabitObj habit = (HabitObj) v.getTag(R.string.holder_data_key);
        if (habit != null) {
            FragmentBridgeActivity.startHabitDetail(getActivity(), habit, habitType.getId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        // The pattern waits 0 ms, then vibrates for 100 ms, and repeat index -1 plays it once.
        vibrator.vibrate(new long[]{0, 100},-1);
        // Scales the item from 100% to 110% about its centre over 200 ms; the scale is not kept
        // afterwards, so the item ends at its normal size.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        v.startAnimation(animation);

        HabitObj habitObj = (HabitObj) v.getTag(R.string.holder_data_key);
        if (habitObj != null) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setView(buildHabitDialogView(habitObj))
                    .show();
        }
        // Returning true consumes the long press, so no click, and no detail screen, follows it.
        return true;
    }

    /**
     * Only the confirm view tv_sure gets a listener, built from this fragment and the chosen
     * habit.
     */
    private View buildHabitDialogView(HabitObj habitObj) {
        View view = View.inflate(getActivity(), R.layout.layout_habit_dialog, null);
        TextView submit = (TextView) view.findViewById(R.id.tv_sure);
        submit.setOnClickListener(new DialogClickListener(this,habitObj));
        return view;
    }
}
