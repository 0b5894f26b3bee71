/*
 * Puts the chosen gender label into the activity's gender field and then closes the dialog.
 */
package tv.qualatia.habit.activities;

import android.content.DialogInterface;

class PerfectInfoGenderDialogListener implements DialogInterface.OnClickListener {
  final PerfectInfoActivity activity;

  PerfectInfoGenderDialogListener(PerfectInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The option index picks from genderItems, so it must lie inside that array's bounds.
    activity.tvGender.setText(activity.genderItems[which]);
    dialog.dismiss();
  }
}
