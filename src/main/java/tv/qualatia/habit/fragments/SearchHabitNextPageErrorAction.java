package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Hands a later-page search failure's Throwable to SearchHabitFragment.handleNextPageError.
 */
final class SearchHabitNextPageErrorAction implements Action1 {

    private final SearchHabitFragment fragment;

    private SearchHabitNextPageErrorAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchHabitFragment fragment) {
        return new SearchHabitNextPageErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        SearchHabitFragment.handleNextPageError(fragment, (Throwable) o);
    }
}
