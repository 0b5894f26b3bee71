package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Routes a failed attention change to onFollowError. The item must be a Throwable.
 */
final class FollowerFailureAction implements Action1 {
    private final FollowerFragment arg$1;

    private FollowerFailureAction(FollowerFragment followerFragment) {
        this.arg$1 = followerFragment;
    }

    public static Action1 lambdaFactory$(FollowerFragment followerFragment) {
        return new FollowerFailureAction(followerFragment);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onFollowError((Throwable) obj);
    }
}
