/*
 * Routes loaded records to TagDetailFragment.onRecordsLoaded, casting the emitted object to
 * HabitRecordListResponse and pairing it with the fragment given to create. A value of any other
 * type throws ClassCastException.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.HabitRecordListResponse;

final class TagDetailSuccessAction implements Action1 {

    private final TagDetailFragment fragment;

    private TagDetailSuccessAction(TagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(TagDetailFragment fragment) {
        return new TagDetailSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        TagDetailFragment.onRecordsLoaded(fragment, (HabitRecordListResponse) o);
    }
}
