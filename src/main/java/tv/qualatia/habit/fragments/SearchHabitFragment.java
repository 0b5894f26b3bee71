/*
 * Lets the user pick a habit from a paged list, or search habits by name from a box in the action
 * bar. The screen opens on the unfiltered list. Pressing search stores the keyword, resets the
 * page and asks the server for matches. Both kinds of request run on an io thread and deliver on
 * the main thread. Their pages go into one adapter, and each response decides whether pulling from
 * the end stays enabled. A search with no exact name match shows a row offering to create that
 * habit; tapping it or a result opens another screen and closes this one.
 */
package tv.qualatia.habit.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import tv.qualatia.habit.api.models.responses.HabitsResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;
import tv.qualatia.habit.views.ClearableEditText;

public class SearchHabitFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private ListHabitByTypeAdapter adapter;
    @Bind(R.id.content_recycler_view) RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_empty_message) TextView tvMessage;
    @Bind(R.id.ll_empty_content) LinearLayout llEmptyContent;
    /**
     * Created in setupSearchBar; stays null when the host is not an AppCompatActivity or has no
     * support action bar.
     */
    ClearableEditText searchBox;
    /**
     * showHabits clears the adapter before adding only while this is 1; each new search sets it
     * back to 1.
     */
    int page = 1;
    /**
     * 监听
     */
    private PullToRefreshListener loadMoreListener;
    /**
     * 刷新下拉刷新
     */
    private PullToRefreshHelper refreshHelper;
    /**
     * Set while onSearchSuccess scans the results and cleared once used, so each search response
     * judges only its own results.
     */
    private boolean foundExactMatch = false;
    /**
     * Null until the first search action, and the static loadHabits uses that null to tell list
     * paging from search paging. A blank search leaves an empty string here, not null.
     */
    String keyword;

    public static Fragment newInstance() {
        return new SearchHabitFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_habit, container, false);
        ButterKnife.bind(this, v);
        setupSearchBar();

        // The create-habit row starts hidden; only a search response can show it.
        setEmptyVisible(false);

        setupRecycler();

        adapter = new ListHabitByTypeAdapter(getActivity(), new ArrayList<>());
        // This fragment is the adapter's click listener, and onClick tells habit rows, join
        // buttons and the empty row apart by view id.
        adapter.setClickListener(this);
        contentRecyclerView.setAdapter(adapter);


        llEmptyContent.setOnClickListener(this);

        // The first page of the unfiltered list loads at once, before any keyword exists.
        loadHabits(1);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_only_search_close, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_close:
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupSearchBar() {
        // Outside an AppCompatActivity, or with no support action bar, no search box is added.
        if (getActivity() instanceof AppCompatActivity) {

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar ab = activity.getSupportActionBar();
            if (ab == null) {
                return;
            }
            ab.setDisplayShowCustomEnabled(true);
            searchBox = new ClearableEditText(getContext());
            searchBox.setHint(R.string.search_habit_hint);
            searchBox.setBackgroundColor(getActivity().getResources().getColor(R.color.accent));
            searchBox.setTextColor(Color.WHITE);
            searchBox.setHintTextColor(0x66000000);
            searchBox.setSingleLine();
            int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_micro);
            searchBox.setPadding(padding, padding, padding, padding);
            // With this set, the keyboard's search key reaches onEditorAction.
            searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchBox.setOnEditorActionListener(this);
            searchBox.addTextChangedListener(new SearchTextWatcher(this));
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ab.setCustomView(searchBox, layoutParams);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }




    private void setEmptyVisible(boolean visible) {
        llEmptyContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * recycler 初始设置
     */
    private void setupRecycler() {
        loadMoreListener = new SearchHabitRefreshListener(this);
        refreshHelper =
                new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                        .setMode(RefreshMode.PULL_FROM_END).setListener(loadMoreListener);

        // Color 0 is fully transparent, so the dividers only add divider_height of space between
        // rows.
        contentRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .sizeResId(R.dimen.divider_height).build());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // IME actions may arrive with a null event, hence the check before reading the key code;
        // Enter from a hardware keyboard also starts a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            Log.d(TAG, "onEditorAction: ok let's go search.");
            keyword =  v.getText().toString();
            page = 1;
            searchHabits(page);
            // Returning true only here leaves other editor actions to their default handling.
            handled = true;
        }
        return handled;
    }

    /**
     * The page parameter hides the field, so this request asks for the given page whatever the
     * field holds.
     */
    private void searchHabits(int page) {
        addSubscription(apiService.searchHabit(keyword, page)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(SearchHabitResultsAction.create(this),
                                SearchHabitResultsErrorAction.create(this))
        );
    }

    private void onSearchSuccess(HabitsResponse res) {
        refreshHelper.finishLoading();
        // Exact means equals, case included: keyword "Run" with results "Running" and "Run" counts
        // as found, but with only "Running" it does not.
        for (HabitObj habitObj : res.getHabitList()) {
            if (habitObj.getName().equals(keyword)) {
                foundExactMatch = true;
            }
        }
        // An empty keyword counts as found, so a blank search never offers to create a habit.
        if ("".equals(keyword)) {
            foundExactMatch = true;
        }
        showHabits(res.getHabitList());
        if (foundExactMatch) {
            llEmptyContent.setVisibility(View.GONE);
            // Reset here; in the else branch it is already false.
            foundExactMatch = false;
        } else {
            llEmptyContent.setVisibility(View.VISIBLE);
            showEmptyMessage();
        }
        // The server's more flag decides paging: with more pages, pulling from the end stays on;
        // otherwise it is disabled until a later response turns it back on.
        refreshHelper.setMode(res.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    private void onSearchError(Throwable e) {
        Log.e(TAG, "search: ", e);
    }

    private void showEmptyMessage() {
        setEmptyVisible(true);
        // The message is formatted with the keyword as its argument.
        tvMessage.setText(getString(R.string.tip_empty_create_habit, keyword));
    }


    private void showHabits(List<HabitObj> list) {
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void loadHabits(int page) {
        // Requests a page of the unfiltered list, separate from keyword search.
        addSubscription(apiService.listHabits(0, page)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(SearchHabitListAction.create(this),
                                SearchHabitListErrorAction.create(this))
        );
    }

    /**
     * Static bridges that forward responses and errors to the private handlers.
     */
    static void handleSearchSuccess(SearchHabitFragment fragment, HabitsResponse res) { fragment.onSearchSuccess(res); }

    static void handleSearchError(SearchHabitFragment fragment, Throwable e) { fragment.onSearchError(e); }

    static void handleListSuccess(SearchHabitFragment fragment, HabitsResponse res) { fragment.onLoadSuccess(res); }

    static void handleListError(SearchHabitFragment fragment, Throwable e) { fragment.onLoadError(e); }

    /**
     * Pages the current search once a keyword was searched, else the plain habit list.
     */
    static void loadHabits(SearchHabitFragment fragment, int page) {
        if (fragment.keyword == null)
            fragment.loadHabits(page);
        else
            fragment.searchHabits(page);
    }

    /**
     * Unlike a search response, a list page never touches the create-habit row.
     */
    private void onLoadSuccess(HabitsResponse res) {
        refreshHelper.finishLoading();
        showHabits(res.getHabitList());
        refreshHelper.setMode(res.more() ? RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
    }

    private void onLoadError(Throwable e) {
        // Calls finishLoading on failure too, and the list keeps what it already showed.
        refreshHelper.finishLoading();
        Log.e(TAG, "reqData: ", e);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_empty_content:
                // Passes the current keyword to habit creation, then closes this screen; the
                // keyword is still null if no search was made.
                FragmentBridgeActivity.openCreateHabit(getActivity(), keyword);
                getActivity().finish();
                break;
            case R.id.layout_habit_content:
                // The habit comes from the view tag stored under holder_data_key; with no tag the
                // tap does nothing.
                HabitObj habit = (HabitObj) v.getTag(R.string.holder_data_key);
                if (null != habit) {
                    FragmentBridgeActivity.startHabitDetail(getActivity(), habit);
                    getActivity().finish();
                }
                break;
            case R.id.join_button:
                HabitObj habit1 = (HabitObj) v.getTag(R.string.holder_data_key);
                if (null != habit1) {
                    // The join button opens the habit's settings rather than its detail.
                    FragmentBridgeActivity.startHabitSetting(getActivity(), habit1);
                    getActivity().finish();
                }
        }
    }
}
