/*
 * Dialog button listener that only dismisses the dialog; the fragment passed to its constructor is
 * not kept.
 */
package tv.qualatia.habit.fragments.column;

import android.content.DialogInterface;

class LevelDismissListener implements DialogInterface.OnClickListener {
    LevelDismissListener(TeacherInfoFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
