/*
 * A dialog button listener whose click only dismisses the dialog. Which button was pressed makes
 * no difference.
 */
package tv.qualatia.habit.activities;

import android.content.DialogInterface;

class SelectUserTypeDismissListener implements DialogInterface.OnClickListener {
  final SelectUserTypeActivity activity;

  SelectUserTypeDismissListener(SelectUserTypeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
  }
}
