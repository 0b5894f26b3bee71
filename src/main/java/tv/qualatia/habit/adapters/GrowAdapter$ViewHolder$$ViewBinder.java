/*
 * Connects a GrowAdapter row holder to its row view: bind finds the name, time and point views in
 * source by id, each one required and cast to its field's type, and unbind clears those three
 * fields to null.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class GrowAdapter$ViewHolder$$ViewBinder<T extends GrowAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624054, "field 'name'");
    target.name = finder.castView(view, 2131624054, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'point'");
    target.point = finder.castView(view, R.id.tv_point, "field 'point'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.time = null;
    target.point = null;
  }
}
