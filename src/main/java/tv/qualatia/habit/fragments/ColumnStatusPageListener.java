package tv.qualatia.habit.fragments;

import tv.qualatia.habit.utils.PullToRefreshLayout;

/**
 * Paging listener of ColumnStatusFragment.
 * A pull at the top reloads page 1; reaching the end of the list loads the next page.
 */
class ColumnStatusPageListener implements PullToRefreshLayout.PullToRefreshListener {
    final ColumnStatusFragment fragment;

    ColumnStatusPageListener(ColumnStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refreshFromStart() {
        fragment.page = 1;
        fragment.loadRecords(fragment.page);
    }

    @Override
    public void loadMoreFromEnd() {
        fragment.loadRecords(++fragment.page);
    }
}
