package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Passes a follower-load Throwable to SelectContactUsersFragment.onFollowersError for display.
 */
final class SelectContactUsersErrorAction implements b_2 {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersErrorAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        SelectContactUsersFragment.onFollowersError(fragment, (Throwable) o);
    }
}
