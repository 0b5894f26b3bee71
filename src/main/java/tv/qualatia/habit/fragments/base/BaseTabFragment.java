/*
 * Base for fragments that show child fragments in a ViewPager under a row of text tabs and an
 * underline indicator. A subclass supplies the layout, tab container, pager, indicator, titles and
 * fragment classes. onCreateView inflates the layout. onViewCreated then builds the tabs, attaches
 * a FragmentStatePagerAdapter over the child fragment manager and links the indicator to the
 * pager. Each tab carries its index as a tag, and onClick turns a tap on it into a page change.
 */
package tv.qualatia.habit.fragments.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.UnderlinePageIndicator;

import tv.qualatia.habit.R;

public abstract class BaseTabFragment extends BaseFragment implements View.OnClickListener {

    private View contentView;

    protected abstract int getContentLayoutRes();

    protected abstract LinearLayout getTitleView();

    protected abstract UnderlinePageIndicator getIndicator();

    protected abstract ViewPager getViewPager();

    protected abstract String[] getTitles();

    protected abstract Class<BaseFragment>[] getFragments();

    /**
     * Returns an empty array by default, and getItem then gives each page a fresh empty Bundle. A
     * shorter array, or a null entry, gets the same treatment for the positions it leaves out.
     */
    protected Bundle[] getFragmentArgs() {
        return new Bundle[0];
    }

    protected void onBindOtherView(View view) {
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getContentLayoutRes(), container, false);
        // Runs before onViewCreated calls the abstract getters, so a subclass can look up and
        // store those views here.
        onBindOtherView(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] titles = getTitles();
        LinearLayout titleView = getTitleView();
        // Tabs are built only while the container is empty, so a later onViewCreated on the same
        // container does not add a second row.
        if (titleView.getChildCount() == 0) {
            for (int i = 0; i < titles.length; i++) {
                TextView tab = new TextView(getActivity());
                tab.setText(titles[i]);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(0, 24, 0, 24);
                // onClick reads this index tag to pick the page; tab i shows titles[i].
                tab.setTag(i);
                tab.setOnClickListener(this);
                // A width of 0 with weight 1 shares the row equally; with four titles, each tab
                // gets a quarter of the width.
                titleView.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        ViewPager viewPager = getViewPager();
        viewPager.setAdapter(getAdapter());
        getIndicator().setViewPager(viewPager);
        // A page with its own toolbar carries its menu and title there, whichever tab is shown.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
            // Menu item taps on the toolbar are routed to this fragment's onOptionsItemSelected.
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        }
    }

    /**
     * Titles, classes and args are read once here and kept by the adapter. getCount uses the class
     * array, so titles needs at least that many entries, or getPageTitle goes out of bounds.
     */
    protected FragmentStatePagerAdapter getAdapter() {
        final String[] titles = getTitles();
        final Class<BaseFragment>[] fragments = getFragments();
        final Bundle[] args = getFragmentArgs();
        return new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = args != null && position < args.length && args[position] != null
                        ? args[position] : new Bundle();
                // Creates the page by class name through its no-argument constructor and sets the
                // bundle as its arguments.
                return Fragment.instantiate(getActivity(), fragments[position].getName(), bundle);
            }

            @Override
            public int getCount() {
                // A null class array yields zero pages instead of a NullPointerException.
                return fragments == null ? 0 : fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
    }

    protected void setActionBarTitle(String title) {
        // Usable only after onCreateView, because contentView is null before that. The fallback
        // cast requires the host activity to be an AppCompatActivity.
        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with an Integer, which are the tabs built above, switch pages; other
        // clicks sent here are ignored.
        if (v.getTag() instanceof Integer) {
            getViewPager().setCurrentItem((Integer) v.getTag());
        }
    }
}
