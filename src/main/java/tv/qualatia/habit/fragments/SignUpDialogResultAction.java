/*
 * Carries a dialog into an RxJava callback. create captures the fragment and the dialog, and call
 * passes that dialog, with the emitted object cast to BaseResponse, to the fragment's
 * onCancelResponse. The dialog must be captured because Action1.call receives only the emitted
 * value.
 */
package tv.qualatia.habit.fragments;

import android.content.DialogInterface;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.base.BaseResponse;

final class SignUpDialogResultAction implements Action1 {

    private final SinUpActivityFragment fragment;
    private final DialogInterface dialog;

    private SignUpDialogResultAction(SinUpActivityFragment fragment, DialogInterface dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action1 create(SinUpActivityFragment fragment, DialogInterface dialog) {
        return new SignUpDialogResultAction(fragment, dialog);
    }

    @Override
    public void call(Object o) {
        fragment.onCancelResponse(dialog, (BaseResponse) o);
    }
}
