/*
 * Fills a header holder's cover image, name, sort text and join button from the header view passed
 * to its constructor.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TagDetailFragment$HeaderViewHolder$$ViewBinder<T extends TagDetailFragment.HeaderViewHolder> implements ViewBinder<T> {
  /**
   * All four lookups are required, so the inflated header layout must contain every id or binding
   * fails.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624289, "field 'ivCover'");
    target.ivCover = finder.castView(view, 2131624289, "field 'ivCover'");
    view = finder.findRequiredView(source, 2131624201, "field 'tvName'");
    target.tvName = finder.castView(view, 2131624201, "field 'tvName'");
    view = finder.findRequiredView(source, 2131624402, "field 'tvSort'");
    target.tvSort = finder.castView(view, 2131624402, "field 'tvSort'");
    view = finder.findRequiredView(source, 2131624403, "field 'btnJoin'");
    target.btnJoin = finder.castView(view, 2131624403, "field 'btnJoin'");
  }

  /**
   * Nulls the four header fields so the holder stops referencing the header's views.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvName = null;
    target.tvSort = null;
    target.btnJoin = null;
  }
}
