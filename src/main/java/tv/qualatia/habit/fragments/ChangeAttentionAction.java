package tv.qualatia.habit.fragments;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.responses.ChangeAttentionResponse;

/**
 * Keeps the int given to lambdaFactory$ and passes it unchanged, ahead of the
 * ChangeAttentionResponse, to onFollowChanged.
 */
final class ChangeAttentionAction implements Action1 {
    private final FollowerFragment arg$1;
    private final int arg$2;

    private ChangeAttentionAction(FollowerFragment followerFragment, int i) {
        this.arg$1 = followerFragment;
        this.arg$2 = i;
    }

    public static Action1 lambdaFactory$(FollowerFragment followerFragment, int i) {
        return new ChangeAttentionAction(followerFragment, i);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onFollowChanged(this.arg$2, (ChangeAttentionResponse) obj);
    }
}
