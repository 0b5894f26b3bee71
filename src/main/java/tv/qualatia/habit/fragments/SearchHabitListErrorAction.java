/*
 * Adapts SearchHabitFragment.handleListError to a raw RxJava Action1, passing along the fragment
 * it was built with.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Hands a habit list failure's Throwable to SearchHabitFragment.handleListError.
 */
final class SearchHabitListErrorAction implements Action1 {

    private final SearchHabitFragment fragment;

    private SearchHabitListErrorAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchHabitFragment fragment) {
        return new SearchHabitListErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The cast requires the value to be a Throwable; anything else throws ClassCastException.
        SearchHabitFragment.handleListError(fragment, (Throwable) o);
    }
}
