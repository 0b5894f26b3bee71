/*
 * Implements the pull-to-refresh callbacks for SelectContactUsersFragment with bodies that do
 * nothing, so neither gesture loads or changes any data.
 */
package tv.qualatia.habit.fragments;

import tv.qualatia.habit.utils.PullToRefreshLayout;

class SelectContactUsersRefreshListener implements PullToRefreshLayout.PullToRefreshListener {

    final SelectContactUsersFragment fragment;

    SelectContactUsersRefreshListener(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refreshFromStart() {
    }

    @Override
    public void loadMoreFromEnd() {
    }
}
