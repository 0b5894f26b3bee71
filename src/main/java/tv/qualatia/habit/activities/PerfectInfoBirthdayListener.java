/*
 * Writes the date chosen in the birthday picker into the activity's birthday text view as
 * year-month-day.
 */
package tv.qualatia.habit.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PerfectInfoBirthdayListener implements DatePickerDialog.OnDateSetListener {
  final PerfectInfoActivity activity;

  PerfectInfoBirthdayListener(PerfectInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      // DatePicker months are zero-based, so one is added, and no zero padding is applied: 2001,
      // month 0, day 5 gives "2001-1-5".
      activity.tvBirthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
  }
}
