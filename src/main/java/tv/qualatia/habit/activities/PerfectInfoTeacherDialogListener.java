/*
 * Puts the chosen yes-or-no label from yesNoItems into the activity's head-teacher field and
 * closes the dialog. The option index must lie inside that array's bounds.
 */
package tv.qualatia.habit.activities;

import android.content.DialogInterface;

class PerfectInfoTeacherDialogListener implements DialogInterface.OnClickListener {
  final PerfectInfoActivity activity;

  PerfectInfoTeacherDialogListener(PerfectInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
      activity.tvHeadteacher.setText(activity.yesNoItems[which]);
      dialog.dismiss();
  }
}
