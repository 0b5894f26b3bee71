/*
 * Adapts an RxJava error callback to RecordFragment.handleRecordError, casting the emitted object
 * to Throwable. create returns a new instance bound to the given fragment.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

final class RecordErrorAction implements Action1 {

    private final RecordFragment fragment;

    private RecordErrorAction(RecordFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RecordFragment fragment) {
        return new RecordErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        RecordFragment.handleRecordError(fragment, (Throwable) o);
    }
}
