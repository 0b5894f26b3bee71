package tv.qualatia.habit.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Hands the date picked in the birthday picker to UserProfileFragment.onBirthdayPicked.
 */
final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

    private final UserProfileFragment fragment;

    private BirthdaySetListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static DatePickerDialog.OnDateSetListener create(UserProfileFragment fragment) {
        return new BirthdaySetListener(fragment);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        fragment.onBirthdayPicked(view, year, monthOfYear, dayOfMonth);
    }
}
