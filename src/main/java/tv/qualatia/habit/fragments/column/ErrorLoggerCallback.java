/*
 * A single shared error callback that passes any Throwable to
 * TeacherInfoFragment.ignoreClickError.
 */
package tv.qualatia.habit.fragments.column;

import rx.functions.Action1;

final class ErrorLoggerCallback implements Action1<Throwable> {

    /**
     * Holds no state, so one instance serves every subscriber.
     */
    private static final ErrorLoggerCallback INSTANCE = new ErrorLoggerCallback();

    private ErrorLoggerCallback() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override public void call(Throwable throwable) {
        TeacherInfoFragment.ignoreClickError(throwable);
    }
}
