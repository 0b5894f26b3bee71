/*
 * Copies the upgrade dialog's four views onto the fragment's fields, then clears them again. bind
 * must run after the layout is inflated and before the fields are read. unbind sets all four
 * fields to null so the fragment stops holding the views.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class UpgradeDialogFragment$$ViewBinder<T extends UpgradeDialogFragment> implements ButterKnife.ViewBinder<T> {


    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up by id, then cast to its field's type. The quoted field name is
        // passed along for the error report if the id is missing.
        view = finder.findRequiredView(source, 2131624193, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, 2131624193, "field 'tvTitle'");
        view = finder.findRequiredView(source, 2131624134, "field 'tvContent'");
        target.tvContent = finder.castView(view, 2131624134, "field 'tvContent'");
        view = finder.findRequiredView(source, 2131624318, "field 'btnNow'");
        target.btnNow = finder.castView(view, 2131624318, "field 'btnNow'");
        view = finder.findRequiredView(source, 2131624090, "field 'btnNext'");
        target.btnNext = finder.castView(view, 2131624090, "field 'btnNext'");
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvContent = null;
        target.btnNow = null;
        target.btnNext = null;
    }
}
