package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.HabitsResponse;

/**
 * Hands a later page of habit search results to SearchHabitFragment.handleNextPageSuccess.
 */
final class SearchHabitNextPageAction implements Action1 {

    private final SearchHabitFragment fragment;

    private SearchHabitNextPageAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchHabitFragment fragment) {
        return new SearchHabitNextPageAction(fragment);
    }

    @Override
    public void call(Object o) {
        SearchHabitFragment.handleNextPageSuccess(fragment, (HabitsResponse) o);
    }
}
