package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Passes a sign-up Throwable to SinUpActivityFragment.onSignUpFailure for handling.
 */
final class SignUpFailureAction implements b_2 {

    private final SinUpActivityFragment fragment;

    private SignUpFailureAction(SinUpActivityFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SinUpActivityFragment fragment) {
        return new SignUpFailureAction(fragment);
    }

    @Override
    public void call(Object o) {
        SinUpActivityFragment.onSignUpFailure(fragment, (Throwable) o);
    }
}
