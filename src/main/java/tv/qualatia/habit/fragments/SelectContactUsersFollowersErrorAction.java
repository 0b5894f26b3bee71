/*
 * Adapts SelectContactUsersFragment.onFollowersError to a raw RxJava Action1, so a failed follower
 * request reaches the fragment it was built with.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Passes a follower-load Throwable to SelectContactUsersFragment.onFollowersError for display.
 */
final class SelectContactUsersFollowersErrorAction implements Action1 {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersFollowersErrorAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersFollowersErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Values that are not a Throwable throw ClassCastException here.
        SelectContactUsersFragment.onFollowersError(fragment, (Throwable) o);
    }
}
