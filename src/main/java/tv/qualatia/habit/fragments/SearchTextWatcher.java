package tv.qualatia.habit.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Once the search box of SearchHabitFragment is cleared after a search, the plain habit list shows
 * again from page 1.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchHabitFragment fragment;

    SearchTextWatcher(SearchHabitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && fragment.keyword != null) {
            fragment.keyword = null;
            fragment.page = 1;
            fragment.llEmptyContent.setVisibility(View.GONE);
            SearchHabitFragment.loadHabits(fragment, 1);
        }
    }
}
