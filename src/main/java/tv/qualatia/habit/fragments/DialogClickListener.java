package tv.qualatia.habit.fragments;

import android.view.View;

import tv.qualatia.habit.activities.CreateHabitActivity;
import tv.qualatia.habit.api.models.objs.HabitObj;

/**
 * Confirm button of HabitsPagerItemFragment's long-press dialog: closes the dialog and opens the
 * habit for editing.
 */
class DialogClickListener implements View.OnClickListener {
    final HabitsPagerItemFragment fragment;
    final HabitObj habit;

    DialogClickListener(HabitsPagerItemFragment fragment, HabitObj habit) {
        this.fragment = fragment;
        this.habit = habit;
    }

    @Override
    public void onClick(View v) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        CreateHabitActivity.startEdit(fragment.getActivity(), 2, habit);
    }
}
