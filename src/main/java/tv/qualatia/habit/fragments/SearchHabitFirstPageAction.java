package tv.qualatia.habit.fragments;

import rx.functions.Action1;
import tv.qualatia.habit.api.models.responses.HabitsResponse;

/**
 * Hands the first page of habit search results to SearchHabitFragment.handleFirstPageSuccess.
 */
final class SearchHabitFirstPageAction implements Action1 {

    private final SearchHabitFragment fragment;

    private SearchHabitFirstPageAction(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchHabitFragment fragment) {
        return new SearchHabitFirstPageAction(fragment);
    }

    @Override
    public void call(Object o) {
        SearchHabitFragment.handleFirstPageSuccess(fragment, (HabitsResponse) o);
    }
}
