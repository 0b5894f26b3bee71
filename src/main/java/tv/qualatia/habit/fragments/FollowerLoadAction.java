/*
 * Wraps a FollowerFragment so a follower-load subscription can deliver its result; create is the
 * only way in, because the constructor is private.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.responses.FollowerResponse;

/**
 * Forwards a loaded FollowerResponse to FollowerFragment.onFollowersLoaded. Any other item type
 * fails the cast.
 */
final class FollowerLoadAction implements Action1 {
    private final FollowerFragment fragment;

    private FollowerLoadAction(FollowerFragment followerFragment) {
        this.fragment = followerFragment;
    }

    public static Action1 create(FollowerFragment followerFragment) {
        return new FollowerLoadAction(followerFragment);
    }

    @Override
    public void call(Object obj) {
        // Each emitted item leads to one onFollowersLoaded call on the fragment held since create.
        this.fragment.onFollowersLoaded((FollowerResponse) obj);
    }
}
