/*
 * Passes a click on the female button to UserProfileFragment.onFemaleSelected, together with the
 * clicked view and the GenderDialog given when the listener was made.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import tv.qualatia.habit.views.GenderDialog;

/**
 * The gender dialog's second button: female.
 */
final class GenderFemaleAction implements View.OnClickListener {

    private final UserProfileFragment fragment;
    private final GenderDialog dialog;

    private GenderFemaleAction(UserProfileFragment fragment, GenderDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * With the constructor private, this factory is the only way to get an instance, and it is
     * typed as a plain View.OnClickListener.
     */
    public static View.OnClickListener create(UserProfileFragment fragment, GenderDialog dialog) {
        return new GenderFemaleAction(fragment, dialog);
    }

    @Override
    public void onClick(View view) {
        fragment.onFemaleSelected(dialog, view);
    }
}
