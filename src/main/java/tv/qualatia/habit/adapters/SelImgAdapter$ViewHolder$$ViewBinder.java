/*
 * Binds a SelImgAdapter.ViewHolder's image and delete-icon fields to their views by integer id,
 * failing with the quoted field name when a view is missing; unbind nulls both fields.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SelImgAdapter$ViewHolder$$ViewBinder<T extends SelImgAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624195, "field 'ivImg'");
        target.ivImg = finder.castView(view, 2131624195, "field 'ivImg'");
        view = finder.findRequiredView(source, 2131624411, "field 'ivDel'");
        target.ivDel = finder.castView(view, 2131624411, "field 'ivDel'");
    }


    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.ivDel = null;
    }
}
