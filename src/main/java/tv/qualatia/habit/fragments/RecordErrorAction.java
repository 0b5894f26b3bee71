package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Passes a record request's Throwable to RecordFragment.handleRecordError.
 */
final class RecordErrorAction implements b_2 {

    private final RecordFragment fragment;

    private RecordErrorAction(RecordFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(RecordFragment fragment) {
        return new RecordErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        RecordFragment.handleRecordError(fragment, (Throwable) o);
    }
}
