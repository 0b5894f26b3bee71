package tv.qualatia.habit.fragments;

import rx.c.b_2;
import tv.qualatia.habit.api.models.base.BaseResponse;

/**
 * Passes a successful record response to RecordFragment.handleRecordSuccess, cast to BaseResponse.
 */
final class RecordSuccessAction implements b_2 {

    private final RecordFragment fragment;

    private RecordSuccessAction(RecordFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(RecordFragment fragment) {
        return new RecordSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Any other value type throws ClassCastException here.
        RecordFragment.handleRecordSuccess(fragment, (BaseResponse) o);
    }
}
