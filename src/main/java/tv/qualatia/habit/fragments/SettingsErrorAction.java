/*
 * Routes a logout error from an RxJava subscription to SettingsFragment.onLogoutError, casting the
 * emitted object to Throwable and passing along the fragment the action was built for.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

final class SettingsErrorAction implements Action1 {

    private final SettingsFragment fragment;

    private SettingsErrorAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SettingsFragment fragment) {
        return new SettingsErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        SettingsFragment.onLogoutError(fragment, (Throwable) o);
    }
}
