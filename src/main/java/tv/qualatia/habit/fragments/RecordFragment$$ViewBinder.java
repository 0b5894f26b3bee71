/*
 * Connects RecordFragment to its layout: bind finds three required views by id within the source
 * and casts each into its field, and unbind sets the same fields back to null.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class RecordFragment$$ViewBinder<T extends RecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if no view has this id, ButterKnife raises an error naming the field
    // instead of leaving it null.
    view = finder.findRequiredView(source, 2131624128, "field 'etContent'");
    target.etContent = finder.castView(view, 2131624128, "field 'etContent'");
    view = finder.findRequiredView(source, 2131624197, "field 'llAddPhoto'");
    target.llAddPhoto = finder.castView(view, 2131624197, "field 'llAddPhoto'");
    view = finder.findRequiredView(source, 2131624198, "field 'gvGridView'");
    target.gvGridView = finder.castView(view, 2131624198, "field 'gvGridView'");
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.llAddPhoto = null;
    target.gvGridView = null;
  }
}
