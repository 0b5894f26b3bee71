/*
 * Supplies the tab screen for the user's activities to the base tab fragment: its layout, and the
 * title strip, underline indicator and pager found in that layout. It defines two tabs, pending
 * orders and purchased activities. getTitles and getFragments list them in the same order, so each
 * title sits at the same index as its fragment class.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.viewpagerindicator.UnderlinePageIndicator;

import tv.qualatia.habit.R;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.fragments.base.BaseTabFragment;
import tv.qualatia.habit.fragments.reflect.PendingActivityOrdersFragment;
import tv.qualatia.habit.fragments.reflect.PurchasedActivityFragment;

/**
 * 我的活动
 */
public class MineActivityFragment extends BaseTabFragment {

    public static Fragment newInstance() {
        return new MineActivityFragment();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_mine_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LinearLayout getTitleView() {
        // All three view getters search the inflated content view, so they return null until it
        // exists.
        return (LinearLayout) getContentView().findViewById(R.id.title_layout);
    }

    @Override
    protected UnderlinePageIndicator getIndicator() {
        return (UnderlinePageIndicator) getContentView().findViewById(R.id.indicator);
    }

    @Override
    protected ViewPager getViewPager() {
        return (ViewPager) getContentView().findViewById(R.id.container);
    }

    @Override
    protected String[] getTitles() {
        String[] titles = {
                getString(R.string.title_pending),
                getString(R.string.title_has_purchased)};
        return titles;
    }

    @Override
    protected Class<BaseFragment>[] getFragments() {
        // The array is built raw and returned as Class<BaseFragment>[], an unchecked conversion
        // that compiles because both listed classes are fragment types.
        Class[] fragments = new Class[]{
                PendingActivityOrdersFragment.class,
                PurchasedActivityFragment.class
        };
        return fragments;
    }
}
