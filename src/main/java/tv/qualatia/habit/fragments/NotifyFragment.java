/*
 * Lets the user toggle voice and shake notifications. The switches start from the stored
 * NOTIFY_VOICE and NOTIFY_SHAKE ints. The change listeners are attached only after that, so the
 * initial setChecked calls reach no listener. onPause turns the current pair of switch states into
 * a local notification type for MiPushClient.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.LocalStore;

public class NotifyFragment extends BaseFragment {

    @Bind(R.id.sc_voice_switcher)
    SwitchCompat scVoiceSwitcher;
    @Bind(R.id.sc_shake_switcher)
    SwitchCompat scShakeSwitcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify, container, false);
        ButterKnife.bind(this, view);
        // A stored 1 means checked, and so does no stored value, since the default is 1; any other
        // int means unchecked.
        scVoiceSwitcher.setChecked(LocalStore.getInt("NOTIFY_VOICE", 1) == 1);
        scShakeSwitcher.setChecked(LocalStore.getInt("NOTIFY_SHAKE", 1) == 1);
        scVoiceSwitcher.setOnCheckedChangeListener(new VoiceSwitchListener(this));
        scShakeSwitcher.setOnCheckedChangeListener(new ShakeSwitchListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The four checks cover each combination exactly once: both off gives 4, voice only gives
        // 1, shake only gives 2 and both on gives 3.
        if (!scVoiceSwitcher.isChecked() && !scShakeSwitcher.isChecked()) {
            com.xiaomi.mipush.sdk.MiPushClient.setLocalNotificationType(getActivity(), 4);
        }
        if (scVoiceSwitcher.isChecked() && !scShakeSwitcher.isChecked()) {
            com.xiaomi.mipush.sdk.MiPushClient.setLocalNotificationType(getActivity(), 1);
        }
        if (scShakeSwitcher.isChecked() && !scVoiceSwitcher.isChecked()) {
            com.xiaomi.mipush.sdk.MiPushClient.setLocalNotificationType(getActivity(), 2);
        }
        if (scVoiceSwitcher.isChecked() && scShakeSwitcher.isChecked()) {
            com.xiaomi.mipush.sdk.MiPushClient.setLocalNotificationType(getActivity(), 3);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static Fragment newInstance() {
        return new NotifyFragment();
    }
}
