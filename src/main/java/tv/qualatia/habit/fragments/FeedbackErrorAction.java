package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Forwards an error to FeedbackFragment.onFeedbackError. The item must be a Throwable, or the cast throws.
 */
final class FeedbackErrorAction implements Action1 {
    private final FeedbackFragment fragment;

    private FeedbackErrorAction(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    public static Action1 create(FeedbackFragment feedbackFragment) {
        return new FeedbackErrorAction(feedbackFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onFeedbackError((Throwable) obj);
    }
}
