/*
 * Assigns a SelectUserAdapter.ViewHolder's checkbox, avatar and name fields from the row's views.
 * Each view is found by integer id, cast to the field's type, and reported by its quoted field
 * name if it is missing. unbind clears all three fields so the holder stops referencing those
 * views.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SelectUserAdapter$ViewHolder$$ViewBinder<T extends SelectUserAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624414, "field 'cbCheckBox'");
        target.cbCheckBox = finder.castView(view, 2131624414, "field 'cbCheckBox'");
        view = finder.findRequiredView(source, 2131624243, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, 2131624243, "field 'ivAvatar'");
        view = finder.findRequiredView(source, 2131624201, "field 'tvName'");
        target.tvName = finder.castView(view, 2131624201,  "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        target.cbCheckBox = null;
        target.ivAvatar = null;
        target.tvName = null;
    }
}
