package tv.qualatia.habit.fragments;

import rx.c.b_2;
import tv.qualatia.habit.api.models.base.BaseResponse;

/**
 * Passes the logout response to SettingsFragment.onLogoutSuccess, cast to BaseResponse.
 */
final class SettingsSuccessAction implements b_2 {

    private final SettingsFragment fragment;

    private SettingsSuccessAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SettingsFragment fragment) {
        return new SettingsSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        SettingsFragment.onLogoutSuccess(fragment, (BaseResponse) o);
    }
}
