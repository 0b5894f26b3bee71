/*
 * Hosts three swipeable pages, built from DynamicFragment, ColumnFragment and DiscoverFragment,
 * behind a header of three text tabs. It fills the BaseTabFragment hooks with the layout, titles,
 * page classes and pager views, all looked up in the content view. Two paths keep the tabs in step
 * with the pager: a tap on a tab moves the pager to that tab's index, and a page change reaches
 * onPageSelected. Both restyle the tabs through setChecked. Tab index, title order and fragment
 * order must agree, because each is matched only by position 0, 1 or 2.
 */
package tv.qualatia.habit.fragments.reflect;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.UnderlinePageIndicator;

import tv.qualatia.habit.R;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.fragments.base.BaseTabFragment;

public class ActivityMainPageFragment extends BaseTabFragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Set only in getViewPager. onClick uses it, so that method must have run before any tab is
     * tapped.
     */
    private ViewPager viewPager;

    @Bind(R.id.tv_dynamic)
    TextView tvDynamic;
    @Bind(R.id.tv_column)
    TextView tvColumn;
    @Bind(R.id.tv_discover)
    TextView tvDiscover;
    @Bind(R.id.rg)
    LinearLayout rg;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private ActionBar actionBar;
    @Bind(R.id.ll_pager_title)
    LinearLayout llPagerTitle;
    @Bind(R.id.vp_underlinePagerIndicator)
    UnderlinePageIndicator vpUnderlinePagerIndicator;
    @Bind(R.id.vp_viewpager)
    ViewPager vpViewpager;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ActivityMainPageFragment.
     */

    public static ActivityMainPageFragment newInstance(String param1) {
        ActivityMainPageFragment fragment = new ActivityMainPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment and the action
        // bar title is never set.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onBindOtherView(View contentView) {
        // Binding must come first, or the three tab fields are still null when their listeners are
        // set. Taps on them then reach this fragment's onClick.
        ButterKnife.bind(this, contentView);
        tvDynamic.setOnClickListener(this);
        tvColumn.setOnClickListener(this);
        tvDiscover.setOnClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The title is set each time the menu is created, after the base class has built its part.
        setActionBarTitle(getString(R.string.column_list_title));
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_activitymain;
    }

    @Override
    protected LinearLayout getTitleView() {
        // Reads the view straight from getContentView, not from the bound llPagerTitle field,
        // though both use the same id.
        return (LinearLayout) getContentView().findViewById(R.id.ll_pager_title);
    }

    @Override
    protected UnderlinePageIndicator getIndicator() {
        return (UnderlinePageIndicator) getContentView().findViewById(R.id.vp_underlinePagerIndicator);
    }

    @Override
    protected ViewPager getViewPager() {
        // Caches the pager for onClick and attaches the listener that restyles the tabs whenever
        // the selected page changes.
        viewPager = (ViewPager) getContentView().findViewById(R.id.vp_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order in getFragments, and any position other than 0, 1 or
                // 2 leaves the styles unchanged. For example, selecting page 1 highlights tvColumn
                // and unhighlights the other two tabs.
                switch (position) {
                    case 0:
                        setChecked(tvDynamic, true);
                        setChecked(tvColumn, false);
                        setChecked(tvDiscover, false);
                        break;
                    case 1:
                        setChecked(tvDynamic, false);
                        setChecked(tvColumn, true);
                        setChecked(tvDiscover, false);
                        break;
                    case 2:
                        setChecked(tvDynamic, false);
                        setChecked(tvColumn, false);
                        setChecked(tvDiscover, true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return viewPager;
    }

    @Override
    protected String[] getTitles() {
        // Title order must match getFragments: index 0 pairs with DynamicFragment, 1 with
        // ColumnFragment and 2 with DiscoverFragment.
        return new String[]{getString(R.string.title_section1), getString(R.string.title_section2),
                getString(R.string.title_section3)};
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<BaseFragment>[] getFragments() {
        // Returns classes, not instances. The raw array needs the unchecked suppression because
        // Java cannot create a generic array directly.
        return new Class[]{DynamicFragment.class, ColumnFragment.class, DiscoverFragment.class};
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem fires onPageSelected only when the page actually changes. The explicit
        // setChecked calls also style the tab when it is tapped while its page is already showing.
        // Ids other than the three tabs go to the base class.
        switch (v.getId()) {
            case R.id.tv_dynamic:
                viewPager.setCurrentItem(0);
                setChecked(tvDynamic, true);
                setChecked(tvColumn, false);
                setChecked(tvDiscover, false);
                break;
            case R.id.tv_column:
                viewPager.setCurrentItem(1);
                setChecked(tvDynamic, false);
                setChecked(tvColumn, true);
                setChecked(tvDiscover, false);
                break;
            case R.id.tv_discover:
                viewPager.setCurrentItem(2);
                setChecked(tvDynamic, false);
                setChecked(tvColumn, false);
                setChecked(tvDiscover, true);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 设置选中状态样式
     */
    public void setChecked(TextView tv, boolean checked) {
        // The two styles swap the same pair of colors: the accent color on white when selected,
        // white on the accent color otherwise.
        if (checked) {
            tv.setTextColor(Color.parseColor("#00b6f8"));
            tv.setBackgroundColor(Color.WHITE);
        } else {
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(Color.parseColor("#00b6f8"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has torn down the view.
        ButterKnife.unbind(this);
    }
}
