/*
 * Adapts SearchHabitFragment.handleSearchError to a raw RxJava Action1, passing along the fragment
 * it was built with.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Hands a keyword search failure's Throwable to SearchHabitFragment.handleSearchError.
 */
final class SearchHabitResultsErrorAction implements Action1 {

    private final SearchHabitFragment fragment;

    private SearchHabitResultsErrorAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchHabitFragment fragment) {
        return new SearchHabitResultsErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The cast requires the value to be a Throwable; anything else throws ClassCastException.
        SearchHabitFragment.handleSearchError(fragment, (Throwable) o);
    }
}
