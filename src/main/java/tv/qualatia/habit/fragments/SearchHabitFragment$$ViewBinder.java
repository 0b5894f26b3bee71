/*
 * Connects SearchHabitFragment to its layout. bind finds four required views by id within the
 * source and casts each into its field; a missing view makes the lookup report the named field.
 * unbind clears the same four fields so the fragment holds no views once its view is gone.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class SearchHabitFragment$$ViewBinder<T extends SearchHabitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624155, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, 2131624155, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, 2131624131, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131624131, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131624212, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, 2131624212, "field 'tvMessage'");
    view = finder.findRequiredView(source, 2131624211, "field 'llEmptyContent'");
    target.llEmptyContent = finder.castView(view, 2131624211, "field 'llEmptyContent'");
  }

  @Override public void unbind(T target) {
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvMessage = null;
    target.llEmptyContent = null;
  }
}
