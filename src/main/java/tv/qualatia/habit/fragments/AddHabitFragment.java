/*
 * Shows habit types as tabs under an action bar that carries a title and a search box. onCreate
 * reads the title from the arguments. onCreateView applies the title, binds the indicator and
 * pager, places a non-focusable search box in the action bar and requests every habit type. The
 * result arrives on the main thread and builds a pager adapter, which is then linked to the tab
 * indicator. The search menu item opens search through FragmentBridgeActivity, and taps on the box
 * go to a SearchClickListener holding this fragment.
 */
package tv.qualatia.habit.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.HabitTypePagerAdapter2;
import tv.qualatia.habit.api.models.responses.HabitTypeResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.views.ClearableEditText;

public class AddHabitFragment extends BaseFragment {

    @Bind(R.id.tab_page_indicator)
    TabPageIndicator tabPageIndicator;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    private HabitTypePagerAdapter2 pagerAdapter;
    private ClearableEditText searchBox;
    /**
     * Filled in onCreate, so it is ready when onCreateView applies it; it is empty when the
     * argument is absent.
     */
    private String actionBarTitle;

    public static Fragment newInstance() {
        return new AddHabitFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments must be set before this runs; newInstance sets none, so the caller has to
        // supply a bundle or getArguments() is null here.
        actionBarTitle = getArguments().getString("action_bar_title", "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opening search does not consume the event; the returned value still comes from
            // super.
            case R.id.action_search:
                FragmentBridgeActivity.openSearch(getActivity());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the host's action bar is touched here, so this can run before the layout is
        // inflated.
        setupTitle();
        View view = inflater.inflate(R.layout.fragment_add_habit, container, false);
        // Binding must come before loadTypes, because onTypesLoaded writes to viewPager and
        // tabPageIndicator.
        ButterKnife.bind(this, view);
        setupSearchBox();
        loadTypes();
        return view;
    }

    private void setupTitle() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(actionBarTitle);
            }
        }
    }

    /**
     * Does nothing unless the host is an AppCompatActivity with a support action bar; in that case
     * searchBox stays null.
     */
    private void setupSearchBox() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowCustomEnabled(true);
                searchBox = new ClearableEditText(getContext());
                searchBox.setBackgroundColor(getActivity().getResources().getColor(R.color.color_search_edit_box_bk));
                searchBox.setHint(R.string.please_input_keyword);
                searchBox.setTextColor(Color.WHITE);
                searchBox.setHintTextColor(0x66000000);
                searchBox.setSingleLine();
                // Not focusable, so a tap opens no keyboard and reaches the click listener
                // instead.
                searchBox.setFocusable(false);
                // The horizontal margin dimension is reused as padding on all four sides.
                int pad15 = getActivity().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
                searchBox.setPadding(pad15, pad15, pad15, pad15);
                searchBox.setOnClickListener(new SearchClickListener(this));
                ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                supportActionBar.setCustomView(searchBox, params);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void loadTypes() {
        // The request runs on the io scheduler and delivers on the main thread, because the
        // callbacks touch views; the subscription is passed to the base class's addSubscription.
        addSubscription(apiService.getAllHabitTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTypesLoaded, this::onLoadError));
    }

    private void onTypesLoaded(HabitTypeResponse response) {
        Log.d(TAG, "loadAllTypes: " + response.getTypeList().size());
        // A new adapter is built on each load, using the child fragment manager because its pages
        // live inside this fragment.
        pagerAdapter = new HabitTypePagerAdapter2(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Order: the adapter is attached to the pager and filled before the indicator is linked to
        // the pager, so the tabs are built from the filled adapter.
        pagerAdapter.setHabitTypes(response);
        tabPageIndicator.setViewPager(viewPager);
        tabPageIndicator.setVisibility(View.VISIBLE);
        pagerAdapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable e) {
        // Failures are only logged; the pager keeps no adapter and the user sees nothing.
        Log.e(TAG, "loadAllTypes: ", e);
    }
}
