/*
 * Fills in TabMainActivity's toolbar and container fields. bind looks up each view by ID in source
 * through the Finder, which throws if a required view is missing, and casts it to the field's
 * type. unbind sets both fields back to null.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TabMainActivity$$ViewBinder<T extends tv.qualatia.habit.activities.TabMainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624047, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624047, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131624091, "field 'container'");
    target.container = finder.castView(view, 2131624091, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.container = null;
  }
}
