package tv.qualatia.habit.fragments;

import rx.c.b_2;
import tv.qualatia.habit.api.models.responses.HabitRecordListResponse;

/**
 * Passes loaded tag records to TagDetailFragment.onRecordsLoaded, cast to HabitRecordListResponse.
 */
final class TagDetailSuccessAction implements b_2 {

    private final TagDetailFragment fragment;

    private TagDetailSuccessAction(TagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(TagDetailFragment fragment) {
        return new TagDetailSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        TagDetailFragment.onRecordsLoaded(fragment, (HabitRecordListResponse) o);
    }
}
