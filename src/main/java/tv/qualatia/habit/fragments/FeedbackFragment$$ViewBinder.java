/*
 * Binds FeedbackFragment's feedback EditText and btnFeedback Button by id, each looked up as a
 * required view and cast to its field's type. unbind sets both fields to null, so no view stays
 * referenced once the fragment's view is torn down.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

import tv.qualatia.habit.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder,
        final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_feedback, "field 'feedback'");
        target.feedback = finder.castView(view, R.id.et_feedback, "field 'feedback'");
        view = finder.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback'");
        target.btnFeedback = finder.castView(view, R.id.btn_feedback, "field 'btnFeedback'");
    }

    @Override public void unbind(T target) {
        target.feedback = null;
        target.btnFeedback = null;
    }
}
