package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Passes a group-creation Throwable to SelectContactUsersFragment.onGroupCreateError for handling.
 */
final class SelectContactUsersFailureAction implements b_2 {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersFailureAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersFailureAction(fragment);
    }

    @Override
    public void call(Object o) {
        SelectContactUsersFragment.onGroupCreateError(fragment, (Throwable) o);
    }
}
