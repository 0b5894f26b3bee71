package tv.qualatia.habit.fragments;

import tv.qualatia.habit.utils.PullToRefreshLayout;

/**
 * Paging listener of HabitsPagerItemFragment.
 * A pull at the top reloads page 1; reaching the end of the list loads the next page.
 */
class RefreshListenerImpl implements PullToRefreshLayout.PullToRefreshListener {
    final HabitsPagerItemFragment fragment;

    RefreshListenerImpl(HabitsPagerItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refreshFromStart() {
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }

    @Override
    public void loadMoreFromEnd() {
        fragment.loadPage(++fragment.page);
    }
}
