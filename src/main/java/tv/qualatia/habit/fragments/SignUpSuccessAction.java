package tv.qualatia.habit.fragments;

import rx.c.b_2;
import tv.qualatia.habit.api.models.base.BaseResponse;

/**
 * Passes the sign-up response to SinUpActivityFragment.onSignUpSuccess, cast to BaseResponse.
 */
final class SignUpSuccessAction implements b_2 {

    private final SinUpActivityFragment fragment;

    private SignUpSuccessAction(SinUpActivityFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SinUpActivityFragment fragment) {
        return new SignUpSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        SinUpActivityFragment.onSignUpSuccess(fragment, (BaseResponse) o);
    }
}
