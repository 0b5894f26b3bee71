/*
 * Connects a HabitsAdapter row holder to its row view: bind finds the cover, name, day count and
 * join button in source by id, each one required and cast to its field's type, and unbind clears
 * those four fields to null.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class HabitsAdapter$ViewHolder$$ViewBinder<T extends HabitsAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type stops binding with an error that names the quoted
   * field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.join_button, "field 'joinButton'");
    target.joinButton = finder.castView(view, R.id.join_button, "field 'joinButton'");
  }

  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvName = null;
    target.tvSort = null;
    target.joinButton = null;
  }
}
