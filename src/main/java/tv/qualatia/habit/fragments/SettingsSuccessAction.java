/*
 * Routes a logout response to SettingsFragment.onLogoutSuccess, casting the emitted object to
 * BaseResponse. create binds each new action to one fragment, so the result reaches only that
 * fragment.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.base.BaseResponse;

final class SettingsSuccessAction implements Action1 {

    private final SettingsFragment fragment;

    private SettingsSuccessAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SettingsFragment fragment) {
        return new SettingsSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        SettingsFragment.onLogoutSuccess(fragment, (BaseResponse) o);
    }
}
