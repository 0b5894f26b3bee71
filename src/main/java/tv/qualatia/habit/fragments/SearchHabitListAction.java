/*
 * Adapts SearchHabitFragment.handleListSuccess to a raw RxJava Action1 for the plain habit list
 * request, passing along the fragment it was built with.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.HabitsResponse;

/**
 * Hands a page of the plain habit list to SearchHabitFragment.handleListSuccess.
 */
final class SearchHabitListAction implements Action1 {

    private final SearchHabitFragment fragment;

    private SearchHabitListAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchHabitFragment fragment) {
        return new SearchHabitListAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The unchecked cast means any value that is not a HabitsResponse throws
        // ClassCastException here.
        SearchHabitFragment.handleListSuccess(fragment, (HabitsResponse) o);
    }
}
