/*
 * Binds MyPointsFragment's count, headLayout and flDetail fields to the views with the listed ids
 * under source, casting each to its field type. unbind nulls all three, so no view outlives the
 * fragment's layout.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MyPointsFragment$$ViewBinder<T extends MyPointsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624278, "field 'count'");
    target.count = finder.castView(view, 2131624278, "field 'count'");
    view = finder.findRequiredView(source, 2131624277, "field 'headLayout'");
    target.headLayout = finder.castView(view, 2131624277, "field 'headLayout'");
    view = finder.findRequiredView(source, 2131624279, "field 'flDetail'");
    target.flDetail = finder.castView(view, 2131624279, "field 'flDetail'");
  }

  @Override public void unbind(T target) {
    target.count = null;
    target.headLayout = null;
    target.flDetail = null;
  }
}
