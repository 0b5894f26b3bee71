/*
 * Passes whatever the observable emits, without a cast, to
 * SelectContactUsersFragment.onGroupCreated, together with the fragment the action was created
 * for. create returns a new action on each call.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

final class SelectContactUsersGroupCreatedAction implements Action1 {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersGroupCreatedAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersGroupCreatedAction(fragment);
    }

    @Override
    public void call(Object o) {
        SelectContactUsersFragment.onGroupCreated(fragment, o);
    }
}
