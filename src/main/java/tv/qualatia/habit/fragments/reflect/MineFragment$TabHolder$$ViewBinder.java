/*
 * Binds TabHolder's two text fields inside one tab view: bind finds each child by a fixed numeric
 * id and casts it, and unbind nulls both fields. TabHolder's constructor triggers bind through
 * ButterKnife, with the tab view as the source.
 */
package tv.qualatia.habit.fragments.reflect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class MineFragment$TabHolder$$ViewBinder<T extends MineFragment.TabHolder> implements ButterKnife.ViewBinder<T> {
    public MineFragment$TabHolder$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T holder, Object source) {
        View view = finder.findRequiredView(source, 2131624408, "field 'tvValue'");
        holder.tvValue = finder.castView(view, 2131624408, "field 'tvValue'");
        view = finder.findRequiredView(source, 2131624201, "field 'tvName'");
        holder.tvName = finder.castView(view, 2131624201, "field 'tvName'");
    }

    @Override
    public void unbind(T holder) {
        holder.tvValue = null;
        holder.tvName = null;
    }
}
