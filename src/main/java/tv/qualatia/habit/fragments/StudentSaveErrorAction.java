/*
 * Adapts UserProfileFragment.onStudentSaveError to a typed RxJava Action1<Throwable>. The progress
 * dialog is fixed when create is called, so the error handler receives that instance whenever the
 * failure arrives.
 */
package tv.qualatia.habit.fragments;

import android.app.ProgressDialog;

import rx.functions.Action1;

/**
 * Hands a student profile save failure, with its progress dialog, to onStudentSaveError.
 */
final class StudentSaveErrorAction implements Action1<Throwable> {

    private final UserProfileFragment fragment;
    private final ProgressDialog dialog;

    private StudentSaveErrorAction(UserProfileFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The only way to build one, since the constructor is private. The fragment and dialog given
     * here are the ones every later call uses.
     */
    public static Action1<Throwable> create(UserProfileFragment fragment, ProgressDialog dialog) {
        return new StudentSaveErrorAction(fragment, dialog);
    }

    @Override
    public void call(Throwable error) {
        fragment.onStudentSaveError(dialog, error);
    }
}
