/*
 * Routes an error from an RxJava subscription to the bound fragment's onPrePayError, casting the
 * emitted object to Throwable. create makes a new action for each fragment it is given.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

final class SignUpErrorAction implements Action1 {

    private final SinUpActivityFragment fragment;

    private SignUpErrorAction(SinUpActivityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SinUpActivityFragment fragment) {
        return new SignUpErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onPrePayError((Throwable) o);
    }
}
