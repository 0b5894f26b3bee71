/*
 * Shows the habits screen: a tabbed pager of habit categories, plus a view stub whose inflated
 * content is either a list of habit types or a paged grid of the user's own habits with
 * pull-to-refresh and load-more. Habits are fetched on an IO thread and handled on the main
 * thread, where showHabits picks what to build from the response's type and the session's user
 * type. emptyView is the state both builders share, and whichever runs first inflates it. The grid
 * pages through loadHabitPage, with page tracking the last page requested. Long-pressing a grid
 * item vibrates, scales it and opens a dialog with an edit action.
 */
package tv.qualatia.habit.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.CreateHabitActivity;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.HabitTypePagerAdapter;
import tv.qualatia.habit.adapters.HabitsAdapter;
import tv.qualatia.habit.adapters.ListHabitByTypeAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.responses.HabitsResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.fragments.base.BaseTabFragment;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class HabitFragment extends BaseTabFragment implements View.OnLongClickListener {

    /**
     * Last response handed to showHabits; when the grid already exists, initHabitGrid shows this
     * response's list as page 1.
     */
    HabitsResponse habitsResponse;

    @Bind(R.id.ivAdd)
    ImageView ivAdd;
    /**
     * Detail dialog from the latest long press; each long press on a tagged item replaces it.
     */
    AlertDialog dialog;

    private String category;

    @Bind(R.id.vsEmptyView) ViewStub vsEmptyView;
    /**
     * Root inflated from vsEmptyView. It is null until a builder first runs and again after
     * onDestroyView, so a recreated view inflates its own stub.
     */
    private View emptyView;
    /**
     * Grid adapter, set once initHabitGrid has built the grid; refreshList writes into its item
     * list.
     */
    private HabitsAdapter habitsAdapter;
    /**
     * Load-more helper for the grid; after each page, onHabitPageLoaded switches its mode between
     * pull-from-end and disabled.
     */
    private PullToRefreshHelper loadMoreHelper;
    /**
     * Last grid page requested, starting at 1. Load-more raises it before the request, and
     * onPageLoadError lowers it again so the next pull asks for the same page.
     */
    int page = 1;

    /**
     * The category goes under the "param1" key, which onCreate reads back.
     */
    public static HabitFragment newInstance(String category) {
        HabitFragment fragment = new HabitFragment();
        Bundle args = new Bundle();
        args.putString("param1", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built without newInstance, category stays
        // null.
        if (getArguments() != null) {
            category = getArguments().getString("param1");
        }
        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        // Refetches the habits every time the fragment resumes, so the content matches the server
        // after returning from another screen.
        loadHabits();
        super.onResume();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_habit;
    }

    @Override
    protected LinearLayout getTitleView() {
        // These three lookups search getContentView, so the layout from getContentLayoutRes must
        // already be inflated when they are called.
        View contentView = getContentView();
        return (LinearLayout) contentView.findViewById(R.id.llHabitTypes);
    }

    @Override
    protected UnderlinePageIndicator getIndicator() {
        View contentView = getContentView();
        return (UnderlinePageIndicator) contentView.findViewById(R.id.vpiTabPageIndicator);
    }

    @Override
    protected ViewPager getViewPager() {
        View contentView = getContentView();
        return (ViewPager) contentView.findViewById(R.id.vpHabitCategory);
    }

    @Override
    protected String[] getTitles() {
        // Fixed titles for the three category tabs.
        return new String[] {
                "孩子的习惯",
                "妈妈的习惯",
                "爸爸的习惯"
        };
    }

    @Override
    protected Class<BaseFragment>[] getFragments() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_habit, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The action bar title is set each time the options menu is built.
        setActionBarTitle(getString(R.string.menu_habit_label));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the habit-type item opens another screen; every item is still passed on to the base
        // class.
        if (item.getItemId() == R.id.menu_habit_type) {
            FragmentBridgeActivity.startHabitTypes(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onBindOtherView(View rootView) {
        super.onBindOtherView(rootView);

        // Binding has to happen before ivAdd is used below and before a response reaches
        // showHabits, which inflates vsEmptyView.
        ButterKnife.bind(this, rootView);

        // User type 1 hides the category tabs and their indicator; INVISIBLE keeps the space they
        // took in the layout.
        if(UserSession.getUserType() == 1) {
            rootView.findViewById(R.id.vpiTabPageIndicator).setVisibility(View.INVISIBLE);//UnderlinePageIndicator
            rootView.findViewById(R.id.llHabitTypes).setVisibility(View.INVISIBLE);//LinearLayout
        }

        loadHabits();
        ivAdd.setOnClickListener(v -> CreateHabitActivity.start(getActivity()));
    }

    private void loadHabits() {
        // Always requests page 1 with the fixed filters 0, 0 and an empty string; the response's
        // type then decides in showHabits what gets built.
        Subscription subscription = apiService.getHabits(UserSession.getUserId(), 0, 0, "", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHabits, this::onHabitsLoadError);
        addSubscription(subscription);
    }

    /**
     * Type 0 builds the type list. Otherwise only user type 1 gets the grid, and any other
     * combination shows nothing. Both builders share emptyView: the grid takes the type list's
     * place, and an existing grid is refilled with this page 1; for other users the type list is
     * hidden once the user has habits.
     */
    private void showHabits(HabitsResponse habitsResponse) {
        // Kept so that a later initHabitGrid call on an existing grid can show this list without a
        // new request.
        this.habitsResponse = habitsResponse;
        if(habitsResponse.getType() == 0) {
            setupTypeList(habitsResponse.getHabitList());
        }
        else if(UserSession.getUserType() == 1){
            initHabitGrid();
        }
        else if(emptyView != null) emptyView.setVisibility(View.GONE);
    }


    /**
     * Only logs the error; the screen keeps whatever it showed before.
     */
    final void onHabitsLoadError(Throwable throwable) {
        Log.e(TAG, "mockData: ", throwable);
    }

    private void loadHabitPage(int i) {

        // i is captured in the lambda, so the response handler knows which page it answers even if
        // page changes meanwhile.
        Subscription subscription = apiService.getHabits(UserSession.getUserId(), 0, 0, "", i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onHabitPageLoaded(i, response), this::onPageLoadError);
        addSubscription(subscription);
    }

    private void onHabitPageLoaded(int page, HabitsResponse habitsResponse) {
        this.refreshList(habitsResponse.getHabitList(), page);
        // Load-more stays on only while the server reports more pages; once disabled, a later page
        // 1 with more pages turns it back on.
        loadMoreHelper.setRefreshMode(habitsResponse.more() ?  RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    private void onPageLoadError(Throwable throwable) {
        Log.e(TAG, "mockData: ", throwable);
        // Undoes the increment made in loadMoreFromEnd; page 1 never goes lower.
        if (page > 1) page--;
    }

    private void refreshList(List<HabitObj> habitList, int page) {
        // Page 1 replaces the items and later pages append. For example, after pages 1 to 3 are
        // loaded, a refresh clears all of them before adding the new first page.
        if(page == 1) habitsAdapter.getItems().clear();
        habitsAdapter.getItems().addAll(habitList);
        habitsAdapter.notifyDataSetChanged();
    }


    @Override
    protected FragmentStatePagerAdapter getAdapter() {
        // Built on the child fragment manager, so the category pages are tied to this fragment's
        // lifecycle.
        return new HabitTypePagerAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls vsEmptyView and ivAdd. emptyView is cleared as well, because it belongs
        // to the destroyed view hierarchy.
        ButterKnife.unbind(this);
        emptyView = null;
    }

    /**
     * A ViewStub can be inflated only once, because a second inflate throws. The emptyView null
     * check is what keeps this from running twice: a type list already there gets the grid in its
     * place, and an existing grid takes the new page 1.
     */
    private void initHabitGrid() {
        if(emptyView == null || habitsAdapter == null) {
            if(emptyView == null) emptyView = vsEmptyView.inflate();
            RecyclerView recyclerView = (RecyclerView)emptyView.findViewById(R.id.rlEmptyContent);
            recyclerView.setBackgroundResource(R.color.bg_light_grey);
            SwipeRefreshLayout layout = (SwipeRefreshLayout)emptyView.findViewById(R.id.pull_to_refresh_layout);
            loadMoreHelper = new PullToRefreshHelper(getActivity(), recyclerView, layout);
            // Starts in load-more mode; onHabitPageLoaded narrows this once the first page reports
            // whether more exist.
            loadMoreHelper.setRefreshMode(RefreshMode.PULL_FROM_END);
            // Clears any refresh spinner so the grid starts idle.
            loadMoreHelper.setRefreshing(false);
            loadMoreHelper.setListener(new PullToRefreshListener() {
                @Override
                public void refreshFromStart() {
                    // A pull from the top restarts at page 1, which refreshList treats as a
                    // replace.
                    page = 1;
                    loadHabitPage(page);
                }

                @Override
                public void loadMoreFromEnd() {
                    // The page is advanced before the request, and onPageLoadError rolls it back
                    // if the request fails.
                    page += 1;
                    loadHabitPage(page);
                }
            });

            habitsAdapter = new HabitsAdapter(getActivity(), new ArrayList<>());
            // Long presses on items go to this fragment's onLongClick.
            habitsAdapter.setOnItemLongClickListener(this);
            habitsAdapter.setOnItemClickListener(this::onHabitClicked);
            recyclerView.setAdapter(habitsAdapter);
            // A new grid's adapter is empty, so this first load starts again at page 1.
            loadHabitPage(page = 1);
        }
        else onHabitPageLoaded(page = 1, habitsResponse);
    }

    private void onHabitClicked(View view){
        // the adapters keep the item's HabitObj under this tag key
        HabitObj habit = (HabitObj)view.getTag(R.string.holder_data_key);
        // A view with no habit under the tag is ignored.
        if(habit != null){
            FragmentBridgeActivity.startHabitDetail(getActivity(),habit);
        }
    }

    private void setupTypeList(List<HabitObj> habitList) {
        // Builds only while the stub is still uninflated. If emptyView already holds a type list
        // or a grid, a new type-0 response changes nothing on screen.
        if(emptyView == null) {
            emptyView = vsEmptyView.inflate();
            RecyclerView recyclerView = (RecyclerView)emptyView.findViewById(R.id.rlEmptyContent);
            recyclerView.setBackgroundResource(R.color.bg_light_grey);
            SwipeRefreshLayout layout = (SwipeRefreshLayout)emptyView.findViewById(R.id.pull_to_refresh_layout);
            PullToRefreshHelper helper = new PullToRefreshHelper(getActivity(), recyclerView, layout);
            // The type list has no paging, so refresh is disabled and both listener methods do
            // nothing.
            helper.setRefreshMode(RefreshMode.DISABLED);
            helper.setRefreshing(false);
            helper.setListener(new PullToRefreshListener() {
                @Override
                public void refreshFromStart() {
                }

                @Override
                public void loadMoreFromEnd() {
                }
            });

            final ListHabitByTypeAdapter adapter = new ListHabitByTypeAdapter(getActivity(),habitList);
            adapter.setClickListener(new ListHabitByTypeAdapter.OnItemClickListener() {
                @Override
                public void onAddClick() {

                }

                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                    // Position 0 opens type list 1, and every other position opens type list 2.
                    FragmentBridgeActivity.startHabitTypeList(getActivity(), position == 0 ? 1 : 2);
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public void onItemChildClick(RecyclerView.ViewHolder holder, int position) {

                }
            });
            recyclerView.setAdapter(adapter);

            // Adds a simple footer row below the type items.
            adapter.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_list_simple, recyclerView, false));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The pattern waits 0 ms, then vibrates for 100 ms; repeat index -1 plays it once.
        Vibrator vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {0,100}; // 停止 开启
        vibrator.vibrate(pattern,-1);

        // Scales the pressed view from 100% to 110% around its centre over 200 ms. Without
        // fillAfter, it returns to normal size when the animation ends.
        ScaleAnimation animation = new ScaleAnimation(1,1.1f,1,1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(200);
        v.startAnimation(animation);

        // Uses the same tag key as onHabitClicked. Without a habit there is no dialog, but the
        // press still counts as handled.
        HabitObj habit = (HabitObj)v.getTag(R.string.holder_data_key);
        if(habit != null) {
            dialog = new AlertDialog.Builder(getActivity())
                    .setView(createDetailView(habit)).show();
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    private View createDetailView(HabitObj habit) {
        // Inflated with no parent because the dialog provides the container.
        View view = View.inflate(getActivity(), R.layout.item_list_habit_detail, null);

        TextView tvEdit = (TextView)view.findViewById(R.id.tvEdit);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen for the habit shown in this dialog, passing the fixed
                // value 2.
                CreateHabitActivity.startEdit(getActivity(), 2, habit);
            }
        });

       return view;
    }
}
