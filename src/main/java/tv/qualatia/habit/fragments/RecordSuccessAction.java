/*
 * Adapts an RxJava success callback to RecordFragment.handleRecordSuccess, casting the emitted
 * object to BaseResponse. Any other type throws ClassCastException inside call.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.base.BaseResponse;

final class RecordSuccessAction implements Action1 {

    private final RecordFragment fragment;

    private RecordSuccessAction(RecordFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RecordFragment fragment) {
        return new RecordSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        RecordFragment.handleRecordSuccess(fragment, (BaseResponse) o);
    }
}
