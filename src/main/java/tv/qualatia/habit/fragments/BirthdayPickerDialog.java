package tv.qualatia.habit.fragments;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The birthday date picker of UserProfileFragment, opened at the given date.
 */
class BirthdayPickerDialog extends DatePickerDialog {

    BirthdayPickerDialog(UserProfileFragment fragment, Context context, OnDateSetListener listener,
                         int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }
}
