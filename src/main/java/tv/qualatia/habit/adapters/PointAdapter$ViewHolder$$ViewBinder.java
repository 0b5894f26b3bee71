/*
 * Looks up a PointAdapter.ViewHolder's name, time and point text views by integer id in the row,
 * casts each one to its field's type, and fails with the quoted field name if a view is missing.
 * unbind sets the three fields back to null.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PointAdapter$ViewHolder$$ViewBinder<T extends PointAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, 2131624054, "field 'name'");
        target.name = finder.castView(view, 2131624054, "field 'name'");
        view = finder.findRequiredView(source, 2131624399, "field 'time'");
        target.time = finder.castView(view, 2131624399, "field 'time'");
        view = finder.findRequiredView(source, 2131624400, "field 'point'");
        target.point = finder.castView(view, 2131624400, "field 'point'");
    }


    @Override
    public void unbind(T target) {
        target.name = null;
        target.time = null;
        target.point = null;
    }
}
