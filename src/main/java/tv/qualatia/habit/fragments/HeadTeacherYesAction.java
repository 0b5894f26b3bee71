/*
 * Adapts the head-teacher dialog's positive button to a click listener. A click calls
 * UserProfileFragment.onHeadTeacherYes with the dialog the listener was built with and the clicked
 * view, so the fragment decides what happens next.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import tv.qualatia.habit.views.HeadTeacherDialog;

/**
 * The head-teacher dialog's first button: yes.
 */
final class HeadTeacherYesAction implements View.OnClickListener {

    private final UserProfileFragment fragment;
    private final HeadTeacherDialog dialog;

    private HeadTeacherYesAction(UserProfileFragment fragment, HeadTeacherDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The only way to build one, since the constructor is private; callers see it only as a
     * View.OnClickListener.
     */
    public static View.OnClickListener create(UserProfileFragment fragment, HeadTeacherDialog dialog) {
        return new HeadTeacherYesAction(fragment, dialog);
    }

    @Override
    public void onClick(View view) {
        fragment.onHeadTeacherYes(dialog, view);
    }
}
