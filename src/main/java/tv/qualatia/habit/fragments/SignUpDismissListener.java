/*
 * Dialog button listener that forwards to the static SinUpActivityFragment.dismissDialog. Because
 * it holds no state, one eagerly created instance is shared through getInstance.
 */
package tv.qualatia.habit.fragments;

import android.content.DialogInterface;

final class SignUpDismissListener implements DialogInterface.OnClickListener {

    private static final SignUpDismissListener instance = new SignUpDismissListener();

    private SignUpDismissListener() {

    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SinUpActivityFragment.dismissDialog(dialogInterface, i);
    }
}
