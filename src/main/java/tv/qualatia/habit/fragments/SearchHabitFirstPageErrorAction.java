package tv.qualatia.habit.fragments;

import rx.functions.Action1;

/**
 * Hands a first-page search failure's Throwable to SearchHabitFragment.handleFirstPageError.
 */
final class SearchHabitFirstPageErrorAction implements Action1 {

    private final SearchHabitFragment fragment;

    private SearchHabitFirstPageErrorAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchHabitFragment fragment) {
        return new SearchHabitFirstPageErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        SearchHabitFragment.handleFirstPageError(fragment, (Throwable) o);
    }
}
