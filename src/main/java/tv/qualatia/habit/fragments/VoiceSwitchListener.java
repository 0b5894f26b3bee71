package tv.qualatia.habit.fragments;

import android.widget.CompoundButton;

import tv.qualatia.habit.utils.LocalStore;

/**
 * Stores the voice switch of NotifyFragment under "NOTIFY_VOICE" (1 on, 0 off).
 */
class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    VoiceSwitchListener(NotifyFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LocalStore.putInt("NOTIFY_VOICE", isChecked ? 1 : 0);
    }
}
