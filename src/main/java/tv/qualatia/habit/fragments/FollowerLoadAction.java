package tv.qualatia.habit.fragments;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.responses.FollowerResponse;

/**
 * Forwards a loaded FollowerResponse to FollowerFragment.onFollowersLoaded. Any other item type
 * fails the cast.
 */
final class FollowerLoadAction implements Action1 {
    private final FollowerFragment arg$1;

    private FollowerLoadAction(FollowerFragment followerFragment) {
        this.arg$1 = followerFragment;
    }

    public static Action1 lambdaFactory$(FollowerFragment followerFragment) {
        return new FollowerLoadAction(followerFragment);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onFollowersLoaded((FollowerResponse) obj);
    }
}
