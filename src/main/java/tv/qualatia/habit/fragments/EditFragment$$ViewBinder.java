/*
 * Binds EditFragment's edit field to the required view with id et_edit, cast to its field type,
 * and sets that field back to null on unbind.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

import tv.qualatia.habit.R;

public class EditFragment$$ViewBinder<T extends EditFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder,
        final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_edit, "field 'edit'");
        target.edit = finder.castView(view, R.id.et_edit, "field 'edit'");
    }

    @Override public void unbind(T target) {
        target.edit = null;
    }
}
