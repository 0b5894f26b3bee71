package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Passes the group-creation result to onGroupCreated uncast, so any value type is accepted.
 */
final class SelectContactUsersDataAction implements Action1 {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersDataAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersDataAction(fragment);
    }

    @Override
    public void call(Object o) {
        SelectContactUsersFragment.onGroupCreated(fragment, o);
    }
}
