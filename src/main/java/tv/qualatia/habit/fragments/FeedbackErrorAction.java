package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Forwards an error to FeedbackFragment.onFeedbackError. The item must be a Throwable, or the cast throws.
 */
final class FeedbackErrorAction implements Action1 {
    private final FeedbackFragment arg$1;

    private FeedbackErrorAction(FeedbackFragment feedbackFragment) {
        this.arg$1 = feedbackFragment;
    }

    public static Action1 lambdaFactory$(FeedbackFragment feedbackFragment) {
        return new FeedbackErrorAction(feedbackFragment);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onFeedbackError((Throwable) obj);
    }
}
