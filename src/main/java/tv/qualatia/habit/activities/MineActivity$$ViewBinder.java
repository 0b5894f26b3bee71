/*
 * Binds the one required toolbar view of a MineActivity target, and unbind sets that field back to
 * null.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624047, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624047, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
