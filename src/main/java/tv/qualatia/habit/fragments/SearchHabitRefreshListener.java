/*
 * Maps pull-to-refresh gestures onto SearchHabitFragment's page counter. A refresh resets page to
 * 1 and loads it, while loading more increments page first, so page 3 becomes 4 and page 4 is
 * requested.
 */
package tv.qualatia.habit.fragments;

import tv.qualatia.habit.utils.PullToRefreshLayout;

class SearchHabitRefreshListener implements PullToRefreshLayout.PullToRefreshListener {

    final SearchHabitFragment fragment;

    SearchHabitRefreshListener(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refreshFromStart() {
        fragment.page = 1;
        SearchHabitFragment.loadHabits(fragment, fragment.page);
    }

    @Override
    public void loadMoreFromEnd() {
        SearchHabitFragment.loadHabits(fragment, ++fragment.page);
    }
}
