package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Hands a first-page search failure's Throwable to SearchHabitFragment.handleFirstPageError.
 */
final class SearchHabitFirstPageErrorAction implements b_2 {

    private final SearchHabitFragment fragment;

    private SearchHabitFirstPageErrorAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SearchHabitFragment fragment) {
        return new SearchHabitFirstPageErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        SearchHabitFragment.handleFirstPageError(fragment, (Throwable) o);
    }
}
