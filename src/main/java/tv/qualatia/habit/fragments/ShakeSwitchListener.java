package tv.qualatia.habit.fragments;

import android.widget.CompoundButton;

import tv.qualatia.habit.utils.LocalStore;

/**
 * Stores the shake switch of NotifyFragment under "NOTIFY_SHAKE" (1 on, 0 off).
 */
class ShakeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    ShakeSwitchListener(NotifyFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LocalStore.putInt("NOTIFY_SHAKE", isChecked ? 1 : 0);
    }
}
