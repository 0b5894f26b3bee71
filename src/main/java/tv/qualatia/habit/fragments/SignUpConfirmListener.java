/*
 * Dialog button listener that hands the clicked dialog and the button value to the bound
 * SinUpActivityFragment's cancelSignUp. create makes a new listener for each fragment passed in.
 */
package tv.qualatia.habit.fragments;

import android.content.DialogInterface;

final class SignUpConfirmListener implements DialogInterface.OnClickListener {

    private final SinUpActivityFragment fragment;

    private SignUpConfirmListener(SinUpActivityFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(SinUpActivityFragment fragment) {
        return new SignUpConfirmListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.cancelSignUp(dialogInterface, i);
    }
}
