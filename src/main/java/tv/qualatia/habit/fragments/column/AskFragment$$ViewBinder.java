/*
 * Binds the five views of the ask-question layout into AskFragment's fields and clears them on
 * unbind. Each view is required, so a missing id or a view of the wrong type makes bind fail, with
 * the field named in the message.
 */
package tv.qualatia.habit.fragments.column;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class AskFragment$$ViewBinder<T extends AskFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add_photo, "field 'llAddPhoto'");
    target.llAddPhoto = finder.castView(view, R.id.ll_add_photo, "field 'llAddPhoto'");
    view = finder.findRequiredView(source, R.id.gv_grid_view, "field 'gvGridView'");
    target.gvGridView = finder.castView(view, R.id.gv_grid_view, "field 'gvGridView'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    // The field is imageView while its id is iv_photo; the message quotes the field name.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_photo, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets AskFragment drop its views once onDestroyView calls unbind.
    target.llAddPhoto = null;
    target.gvGridView = null;
    target.etTitle = null;
    target.etDesc = null;
    target.imageView = null;
  }
}
