/*
 * Adapts SearchHabitFragment.handleSearchSuccess to a raw RxJava Action1 for keyword searches,
 * passing along the fragment it was built with.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.HabitsResponse;

/**
 * Hands a page of keyword search results to SearchHabitFragment.handleSearchSuccess.
 */
final class SearchHabitResultsAction implements Action1 {

    private final SearchHabitFragment fragment;

    private SearchHabitResultsAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchHabitFragment fragment) {
        return new SearchHabitResultsAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The unchecked cast means any value that is not a HabitsResponse throws
        // ClassCastException here.
        SearchHabitFragment.handleSearchSuccess(fragment, (HabitsResponse) o);
    }
}
