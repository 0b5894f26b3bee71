/*
 * Drives TagDetailFragment's paging from pull-to-refresh. Refreshing sets page to 1 and loads it,
 * while loading more increments page first, so after page 2 it requests page 3 and page stays at
 * 3.
 */
package tv.qualatia.habit.fragments;

import tv.qualatia.habit.utils.PullToRefreshLayout;

class TagDetailRefreshListener implements PullToRefreshLayout.PullToRefreshListener {

    final TagDetailFragment fragment;

    TagDetailRefreshListener(TagDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refreshFromStart() {
        fragment.page = 1;
        TagDetailFragment.loadRecords(fragment, fragment.page);
    }

    @Override
    public void loadMoreFromEnd() {
        TagDetailFragment.loadRecords(fragment, ++fragment.page);
    }
}
