/*
 * Fills a ListHabitByTypeAdapter.ViewHolder's four view fields from its row and clears them again.
 * bind looks up each view by its integer id with findRequiredView, which raises an error carrying
 * the quoted field name if the layout lacks that view. castView then gives the view the field's
 * type, and unbind nulls every field so the holder lets go of its views.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ListHabitByTypeAdapter$ViewHolder$$ViewBinder<T extends ListHabitByTypeAdapter.ViewHolder> implements
        ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.ivCover = finder.castView((View) finder.findRequiredView(source, 2131624289, "field 'ivCover'"), 2131624289, "field 'ivCover'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, 2131624201, "field 'tvName'"), 2131624201, "field 'tvName'");
        target.tvSort = finder.castView((View) finder.findRequiredView(source, 2131624402, "field 'tvSort'"), 2131624402, "field 'tvSort'");
        target.btnJoin = finder.castView((View) finder.findRequiredView(source, 2131624403, "field 'btnJoin'"), 2131624403, "field 'btnJoin'");
    }

    @Override
    public void unbind(T target) {
        target.ivCover = null;
        target.tvName = null;
        target.tvSort = null;
        target.btnJoin = null;
    }
}
