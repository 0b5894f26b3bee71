/*
 * Connects a MemberAdapter.ViewHolder's avatar, name, attention and fan counters and follow button
 * to the views of its row, and clears them later. bind reuses one local variable for each lookup.
 * findRequiredView fetches the view by integer id and raises an error naming the quoted field when
 * the view is absent, and castView converts it to the field's type. unbind nulls all five fields.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MemberAdapter$ViewHolder$$ViewBinder<T extends MemberAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624243, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, 2131624243, "field 'ivAvatar'");
        view = finder.findRequiredView(source, 2131624054, "field 'name'");
        target.name = finder.castView(view, 2131624054, "field 'name'");
        view = finder.findRequiredView(source, 2131624396, "field 'attention'");
        target.attention = finder.castView(view, 2131624396, "field 'attention'");
        view = finder.findRequiredView(source, 2131624397, "field 'fan'");
        target.fan = finder.castView(view, 2131624397, "field 'fan'");
        view = finder.findRequiredView(source, 2131624369, "field 'tvFollow'");
        target.tvFollow = finder.castView(view, 2131624369, "field 'tvFollow'");
    }

    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.name = null;
        target.attention = null;
        target.fan = null;
        target.tvFollow = null;
    }
}
