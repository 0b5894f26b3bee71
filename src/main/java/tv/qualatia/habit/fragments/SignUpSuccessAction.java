/*
 * Routes an emitted value to SinUpActivityFragment.onSignUpSuccess as a BaseResponse, along with
 * the fragment given to create, so that one action serves one fragment's subscription.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.base.BaseResponse;

final class SignUpSuccessAction implements Action1 {

    private final SinUpActivityFragment fragment;

    private SignUpSuccessAction(SinUpActivityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SinUpActivityFragment fragment) {
        return new SignUpSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        SinUpActivityFragment.onSignUpSuccess(fragment, (BaseResponse) o);
    }
}
