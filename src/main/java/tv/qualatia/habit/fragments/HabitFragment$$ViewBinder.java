/*
 * Wires the two views HabitFragment declares with @Bind: bind looks up the empty-view stub and the
 * add button in the source by id, fails if either is absent, and casts each onto the target's
 * field; unbind sets both fields back to null.
 */
package tv.qualatia.habit.fragments;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class HabitFragment$$ViewBinder<T extends HabitFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vsEmptyView, "field 'vsEmptyView'");
    target.vsEmptyView = finder.<ViewStub>castView(view, R.id.vsEmptyView, "field 'vsEmptyView'");
    view = finder.findRequiredView(source, R.id.ivAdd, "field 'ivAdd'");
    target.ivAdd = finder.<ImageView>castView(view, R.id.ivAdd, "field 'ivAdd'");
  }

  @Override public void unbind(T target) {
    target.vsEmptyView = null;
    target.ivAdd = null;
  }
}
