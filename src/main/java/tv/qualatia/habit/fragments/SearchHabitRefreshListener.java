package tv.qualatia.habit.fragments;

import android.view.View;

import tv.qualatia.habit.utils.PullToRefreshLayout;

/**
 * Pull-down restarts the habit search at page 1, and pull-up requests the following page.
 */
class SearchHabitRefreshListener implements PullToRefreshLayout.PullToRefreshListener {

    final SearchHabitFragment fragment;

    SearchHabitRefreshListener(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollUp(int i) {

    }

    @Override
    public void onScrollDown(int i) {

    }

    @Override
    public void onTFPullDownToRefresh(View view) {
        fragment.page = 1;
        SearchHabitFragment.loadHabits(fragment, fragment.page);
    }

    @Override
    public void onTFPullUpToRefresh(View view) {
        // The page is advanced before the request, so from page 2 this asks for page 3.
        SearchHabitFragment.loadHabits(fragment, ++fragment.page);
    }
}
