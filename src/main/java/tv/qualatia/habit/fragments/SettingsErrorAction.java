package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Passes a logout failure's Throwable to SettingsFragment.onLogoutError.
 */
final class SettingsErrorAction implements b_2 {

    private final SettingsFragment fragment;

    private SettingsErrorAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SettingsFragment fragment) {
        return new SettingsErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        SettingsFragment.onLogoutError(fragment, (Throwable) o);
    }
}
