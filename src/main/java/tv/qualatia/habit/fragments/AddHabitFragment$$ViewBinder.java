/*
 * Binds an AddHabitFragment's tab indicator and pager by resource ID from the given source, and
 * nulls both fields on unbind so the fragment keeps no views once its view is gone.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AddHabitFragment$$ViewBinder<T extends tv.qualatia.habit.fragments.AddHabitFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the view is absent, and the string names the field in that error;
    // castView then converts the view to the field's type.
    view = finder.findRequiredView(source, 2131624189, "field 'tabPageIndicator'");
    target.tabPageIndicator = finder.castView(view, 2131624189, "field 'tabPageIndicator'");
    view = finder.findRequiredView(source, 2131624190, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131624190, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabPageIndicator = null;
    target.viewPager = null;
  }
}
