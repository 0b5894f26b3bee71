/*
 * Delivers a profile update result to UserProfileFragment.onProfileUpdated, together with the
 * fragment and progress dialog captured by create, casting the emitted object to BaseResponse. The
 * dialog travels with the action because Action1.call gets only the emitted value.
 */
package tv.qualatia.habit.fragments;

import android.app.ProgressDialog;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.base.BaseResponse;

final class UserProfileUpdateAction implements Action1 {

    private final UserProfileFragment fragment;
    private final ProgressDialog dialog;

    private UserProfileUpdateAction(UserProfileFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action1 create(UserProfileFragment fragment, ProgressDialog dialog) {
        return new UserProfileUpdateAction(fragment, dialog);
    }

    @Override
    public void call(Object o) {
        UserProfileFragment.onProfileUpdated(fragment, dialog, (BaseResponse) o);
    }
}
