/*
 * Adapts SelectContactUsersFragment.showFollowers to a raw RxJava Action1, so the follower request
 * can deliver its result to the fragment it was built with.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.FollowerResponse;

/**
 * Passes the loaded follower list to SelectContactUsersFragment.showFollowers, cast to
 * FollowerResponse.
 */
final class SelectContactUsersFollowersAction implements Action1 {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersFollowersAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersFollowersAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The unchecked cast means a value that is not a FollowerResponse throws
        // ClassCastException before showFollowers runs.
        SelectContactUsersFragment.showFollowers(fragment, (FollowerResponse) o);
    }
}
