package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Hands a later-page search failure's Throwable to SearchHabitFragment.handleNextPageError.
 */
final class SearchHabitNextPageErrorAction implements b_2 {

    private final SearchHabitFragment fragment;

    private SearchHabitNextPageErrorAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SearchHabitFragment fragment) {
        return new SearchHabitNextPageErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        SearchHabitFragment.handleNextPageError(fragment, (Throwable) o);
    }
}
