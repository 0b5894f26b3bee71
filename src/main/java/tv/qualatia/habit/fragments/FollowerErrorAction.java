/*
 * Adapts a FollowerFragment into an Rx Action1 that hands each emitted error to onLoadError; the
 * item is cast to Throwable, so any other type throws ClassCastException.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

final class FollowerErrorAction implements Action1 {
    private final FollowerFragment fragment;

    private FollowerErrorAction(FollowerFragment followerFragment) {
        this.fragment = followerFragment;
    }

    public static Action1 create(FollowerFragment followerFragment) {
        return new FollowerErrorAction(followerFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadError((Throwable) obj);
    }
}
