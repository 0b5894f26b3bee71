package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Passes the group-creation result to onGroupCreated uncast, so any value type is accepted.
 */
final class SelectContactUsersDataAction implements b_2 {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersDataAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersDataAction(fragment);
    }

    @Override
    public void call(Object o) {
        SelectContactUsersFragment.onGroupCreated(fragment, o);
    }
}
