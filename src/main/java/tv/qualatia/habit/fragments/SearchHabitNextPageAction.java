package tv.qualatia.habit.fragments;

import rx.c.b_2;
import tv.qualatia.habit.api.models.responses.HabitsResponse;

/**
 * Hands a later page of habit search results to SearchHabitFragment.handleNextPageSuccess.
 */
final class SearchHabitNextPageAction implements b_2 {

    private final SearchHabitFragment fragment;

    private SearchHabitNextPageAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(SearchHabitFragment fragment) {
        return new SearchHabitNextPageAction(fragment);
    }

    @Override
    public void call(Object o) {
        SearchHabitFragment.handleNextPageSuccess(fragment, (HabitsResponse) o);
    }
}
