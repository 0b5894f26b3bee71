package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Routes a load error to FollowerFragment.onLoadError. The item must be a Throwable, or the cast
 * throws.
 */
final class FollowerErrorAction implements Action1 {
    private final FollowerFragment arg$1;

    private FollowerErrorAction(FollowerFragment followerFragment) {
        this.arg$1 = followerFragment;
    }

    public static Action1 lambdaFactory$(FollowerFragment followerFragment) {
        return new FollowerErrorAction(followerFragment);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onLoadError((Throwable) obj);
    }
}
