/*
 * Adapts an RxJava success callback to the fragment: each ChangeAttentionResponse given to call is
 * passed unchanged to TeacherInfoFragment.updateFollowState.
 */
package tv.qualatia.habit.fragments.column;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.responses.ChangeAttentionResponse;

final class AttentionChangeCallback implements Action1<ChangeAttentionResponse> {

    private final TeacherInfoFragment fragment;

    private AttentionChangeCallback(TeacherInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call makes a new instance bound to the given fragment, and that instance holds the
     * fragment for as long as it lives.
     */
    public static Action1<ChangeAttentionResponse> create(TeacherInfoFragment fragment) {
        return new AttentionChangeCallback(fragment);
    }

    @Override public void call(ChangeAttentionResponse changeAttentionResponse) {
        fragment.updateFollowState(changeAttentionResponse);
    }
}
