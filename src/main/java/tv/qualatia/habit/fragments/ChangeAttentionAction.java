package tv.qualatia.habit.fragments;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.responses.ChangeAttentionResponse;

/**
 * Keeps the position given to create and passes it unchanged, ahead of the
 * ChangeAttentionResponse, to onFollowChanged.
 */
final class ChangeAttentionAction implements Action1 {
    private final FollowerFragment fragment;
    private final int position;

    private ChangeAttentionAction(FollowerFragment followerFragment, int position) {
        this.fragment = followerFragment;
        this.position = position;
    }

    public static Action1 create(FollowerFragment followerFragment, int position) {
        return new ChangeAttentionAction(followerFragment, position);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onFollowChanged(this.position, (ChangeAttentionResponse) obj);
    }
}
