package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Shows any sign-up request Throwable through the fragment's showError.
 */
final class SignUpErrorAction implements b_2 {

    private final SinUpActivityFragment fragment;

    private SignUpErrorAction(SinUpActivityFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SinUpActivityFragment fragment) {
        return new SignUpErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.showError((Throwable) o);
    }
}
