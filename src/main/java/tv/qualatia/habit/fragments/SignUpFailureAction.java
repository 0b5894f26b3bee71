/*
 * Routes an error to the static SinUpActivityFragment.onSignUpFailure, passing the fragment bound
 * at create together with the emitted object cast to Throwable.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

final class SignUpFailureAction implements Action1 {

    private final SinUpActivityFragment fragment;

    private SignUpFailureAction(SinUpActivityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SinUpActivityFragment fragment) {
        return new SignUpFailureAction(fragment);
    }

    @Override
    public void call(Object o) {
        SinUpActivityFragment.onSignUpFailure(fragment, (Throwable) o);
    }
}
