/*
 * Routes an emitted value to SinUpActivityFragment.onPrepaySuccess as a PrepayResponse, together
 * with the fragment bound at create. A value of any other type throws ClassCastException in call.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.PrepayResponse;

final class SignUpPrepayAction implements Action1 {

    private final SinUpActivityFragment fragment;

    private SignUpPrepayAction(SinUpActivityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SinUpActivityFragment fragment) {
        return new SignUpPrepayAction(fragment);
    }

    @Override
    public void call(Object o) {
        SinUpActivityFragment.onPrepaySuccess(fragment, (PrepayResponse) o);
    }
}
