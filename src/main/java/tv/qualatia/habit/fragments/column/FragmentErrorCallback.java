/*
 * Routes an RxJava error to one fragment by calling its logAttentionError with the Throwable.
 */
package tv.qualatia.habit.fragments.column;

import rx.functions.Action1;

final class FragmentErrorCallback implements Action1<Throwable> {

    private final TeacherInfoFragment fragment;

    private FragmentErrorCallback(TeacherInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Unlike the shared ErrorLoggerCallback, each instance is tied to the fragment passed in here.
     */
    public static Action1<Throwable> create(TeacherInfoFragment fragment) {
        return new FragmentErrorCallback(fragment);
    }

    @Override public void call(Throwable throwable) {
        fragment.logAttentionError(throwable);
    }
}
