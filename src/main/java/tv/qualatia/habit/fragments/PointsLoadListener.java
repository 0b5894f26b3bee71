package tv.qualatia.habit.fragments;

import tv.qualatia.habit.utils.PullToRefreshLayout;

/**
 * Pull-down reloads the points from page 1, and reaching the end loads the following page.
 */
class PointsLoadListener implements PullToRefreshLayout.PullToRefreshListener {

    final PointsFragment fragment;

    PointsLoadListener(PointsFragment fragment) {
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
