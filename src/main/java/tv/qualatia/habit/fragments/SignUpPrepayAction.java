package tv.qualatia.habit.fragments;

import rx.c.b_2;
import tv.qualatia.habit.api.models.responses.PrepayResponse;

/**
 * Passes the prepay response to SinUpActivityFragment.onPrepaySuccess, cast to PrepayResponse.
 */
final class SignUpPrepayAction implements b_2 {

    private final SinUpActivityFragment fragment;

    private SignUpPrepayAction(SinUpActivityFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SinUpActivityFragment fragment) {
        return new SignUpPrepayAction(fragment);
    }

    @Override
    public void call(Object o) {
        SinUpActivityFragment.onPrepaySuccess(fragment, (PrepayResponse) o);
    }
}
