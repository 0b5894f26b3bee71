package tv.qualatia.habit.fragments;

import android.view.View;

import tv.qualatia.habit.utils.PullToRefreshLayout;

/**
 * Every callback is empty, so pulling in either direction on this screen loads nothing.
 */
class SelectContactUsersRefreshListener implements PullToRefreshLayout.PullToRefreshListener {

    final SelectContactUsersFragment fragment;

    SelectContactUsersRefreshListener(SelectContactUsersFragment fragment) {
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
    }

    @Override
    public void onTFPullUpToRefresh(View view) {
    }
}
