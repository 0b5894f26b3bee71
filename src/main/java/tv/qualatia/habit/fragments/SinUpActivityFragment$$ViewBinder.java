/*
 * Copies eight views from the fragment's inflated layout into its fields, and clears them again
 * later. ButterKnife.bind(this, view) in the fragment's onCreateView runs bind, and
 * ButterKnife.unbind(this) in onDestroyView runs unbind, so the fields are only valid between
 * those two calls.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SinUpActivityFragment$$ViewBinder<T extends SinUpActivityFragment> implements ViewBinder<T> {
  /**
   * Each view is looked up by integer id in source and cast to the field's declared type.
   * findRequiredView makes the whole bind fail when an id is absent, so the layout must hold all
   * eight.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624111, "field 'etName'");
    target.etName = finder.castView(view, 2131624111, "field 'etName'");
    view = finder.findRequiredView(source, 2131624191, "field 'etMobile'");
    target.etMobile = finder.castView(view, 2131624191, "field 'etMobile'");
    view = finder.findRequiredView(source, 2131624307, "field 'rgPaymentType'");
    target.rgPaymentType = finder.castView(view, 2131624307, "field 'rgPaymentType'");
    view = finder.findRequiredView(source, 2131624192, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, 2131624192, "field 'btnConfirm'");
    view = finder.findRequiredView(source, 2131624305, "field 'add'");
    target.add = finder.castView(view, 2131624305, "field 'add'");
    view = finder.findRequiredView(source, 2131624278, "field 'count'");
    target.count = finder.castView(view, 2131624278, "field 'count'");
    view = finder.findRequiredView(source, 2131624304, "field 'del'");
    target.del = finder.castView(view, 2131624304, "field 'del'");
    view = finder.findRequiredView(source, 2131624306, "field 'total'");
    target.total = finder.castView(view, 2131624306, "field 'total'");
  }

  /**
   * Nulls every bound field so the fragment keeps no reference to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etMobile = null;
    target.rgPaymentType = null;
    target.btnConfirm = null;
    target.add = null;
    target.count = null;
    target.del = null;
    target.total = null;
  }
}
