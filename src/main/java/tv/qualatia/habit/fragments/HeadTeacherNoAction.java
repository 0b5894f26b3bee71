/*
 * Adapts the head-teacher dialog's negative button to a click listener. A click calls
 * UserProfileFragment.onHeadTeacherNo with the dialog the listener was built with and the clicked
 * view, so the fragment decides what happens next.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import tv.qualatia.habit.views.HeadTeacherDialog;

/**
 * The head-teacher dialog's second button: no.
 */
final class HeadTeacherNoAction implements View.OnClickListener {

    private final UserProfileFragment fragment;
    private final HeadTeacherDialog dialog;

    private HeadTeacherNoAction(UserProfileFragment fragment, HeadTeacherDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The only way to build one, since the constructor is private; callers see it only as a
     * View.OnClickListener.
     */
    public static View.OnClickListener create(UserProfileFragment fragment, HeadTeacherDialog dialog) {
        return new HeadTeacherNoAction(fragment, dialog);
    }

    @Override
    public void onClick(View view) {
        fragment.onHeadTeacherNo(dialog, view);
    }
}
