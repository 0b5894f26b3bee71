/*
 * Builds a ViewPager of column pages with a TabLayout whose tabs follow the pager. The titles and
 * the column type are handed to HabitColumnPagerAdapter, which makes the pages. Both come from
 * overridable methods, so a subclass can change the tabs or the type without touching
 * onCreateView.
 */
package tv.qualatia.habit.fragments.reflect;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.HabitColumnPagerAdapter;
import tv.qualatia.habit.fragments.base.BaseFragment;

/**
 * The column page: articles, education Q&A, teacher appointments and micro-videos as tabs.
 */
public class ColumnFragment extends BaseFragment {

    /**
     * Returns 0 by default; the value is passed unchanged to the adapter's setColumnType.
     */
    protected int getColumnType() {
        return 0;
    }

    protected String[] getTitles() {
        return new String[]{"文章", "教育问答", "专家预约", "微视界"};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_column_pager, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_column);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tl_column);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        HabitColumnPagerAdapter adapter = new HabitColumnPagerAdapter(getChildFragmentManager());
        adapter.setTitles(getTitles());
        adapter.setColumnType(getColumnType());
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page, labelled with the adapter's page titles, and keeps tab
        // selection and swipes in step.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
