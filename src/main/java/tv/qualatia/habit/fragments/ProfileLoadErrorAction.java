package tv.qualatia.habit.fragments;

import android.app.ProgressDialog;

import rx.functions.Action1;

/**
 * Hands a profile load failure, with the progress dialog shown at request time, to onLoadError.
 */
final class ProfileLoadErrorAction implements Action1<Throwable> {

    private final UserProfileFragment fragment;
    private final ProgressDialog dialog;

    private ProfileLoadErrorAction(UserProfileFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action1<Throwable> create(UserProfileFragment fragment, ProgressDialog dialog) {
        return new ProfileLoadErrorAction(fragment, dialog);
    }

    @Override
    public void call(Throwable error) {
        fragment.onLoadError(dialog, error);
    }
}
