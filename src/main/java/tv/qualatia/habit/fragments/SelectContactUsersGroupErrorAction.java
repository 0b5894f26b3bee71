/*
 * Adapts SelectContactUsersFragment.onGroupCreateError to a raw RxJava Action1, so a failed group
 * creation reaches the fragment it was built with.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Passes a group-creation Throwable to SelectContactUsersFragment.onGroupCreateError for handling.
 */
final class SelectContactUsersGroupErrorAction implements Action1 {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersGroupErrorAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersGroupErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Values that are not a Throwable throw ClassCastException here.
        SelectContactUsersFragment.onGroupCreateError(fragment, (Throwable) o);
    }
}
