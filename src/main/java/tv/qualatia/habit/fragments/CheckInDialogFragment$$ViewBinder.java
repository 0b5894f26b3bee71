/*
 * Assigns the score and count text views of a CheckInDialogFragment from the source by resource
 * ID, and nulls both on unbind, so the dialog keeps no views after its view is destroyed.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CheckInDialogFragment$$ViewBinder<T extends tv.qualatia.habit.fragments.CheckInDialogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624204, "field 'tvScore'");
    target.tvScore = finder.castView(view, 2131624204, "field 'tvScore'");
    view = finder.findRequiredView(source, 2131624205, "field 'tvCount'");
    target.tvCount = finder.castView(view, 2131624205, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.tvScore = null;
    target.tvCount = null;
  }
}
