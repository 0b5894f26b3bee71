/*
 * Delivers loaded profile data to UserProfileFragment.onProfileLoaded. create captures the
 * fragment and a progress dialog, and call passes both along with the emitted object cast to
 * MineDataResponse. The dialog is captured because Action1.call receives only the emitted value.
 */
package tv.qualatia.habit.fragments;

import android.app.ProgressDialog;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.MineDataResponse;

final class UserProfileSuccessAction implements Action1 {

    private final UserProfileFragment fragment;
    private final ProgressDialog dialog;

    private UserProfileSuccessAction(UserProfileFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action1 create(UserProfileFragment fragment, ProgressDialog dialog) {
        return new UserProfileSuccessAction(fragment, dialog);
    }

    @Override
    public void call(Object o) {
        UserProfileFragment.onProfileLoaded(fragment, dialog, (MineDataResponse) o);
    }
}
