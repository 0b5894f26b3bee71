package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Routes a failed attention change to onFollowError. The item must be a Throwable.
 */
final class FollowerFailureAction implements Action1 {
    private final FollowerFragment fragment;

    private FollowerFailureAction(FollowerFragment followerFragment) {
        this.fragment = followerFragment;
    }

    public static Action1 create(FollowerFragment followerFragment) {
        return new FollowerFailureAction(followerFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onFollowError((Throwable) obj);
    }
}
