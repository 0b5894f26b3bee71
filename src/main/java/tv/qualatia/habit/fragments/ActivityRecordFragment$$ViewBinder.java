/*
 * Binds ActivityRecordFragment's edit text, add-photo row and photo grid to the views with ids
 * tv_record, ll_add_photo and picture. On unbind all three fields are set back to null so the
 * destroyed views are not kept alive.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class ActivityRecordFragment$$ViewBinder<T extends ActivityRecordFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted field names only appear in the exception raised when a view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.tv_record, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.tv_record, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.ll_add_photo, "field 'llAddPhoto'");
    target.llAddPhoto = finder.castView(view, R.id.ll_add_photo, "field 'llAddPhoto'");
    view = finder.findRequiredView(source, R.id.picture, "field 'gvGridView'");
    target.gvGridView = finder.castView(view, R.id.picture, "field 'gvGridView'");
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.llAddPhoto = null;
    target.gvGridView = null;
  }
}
