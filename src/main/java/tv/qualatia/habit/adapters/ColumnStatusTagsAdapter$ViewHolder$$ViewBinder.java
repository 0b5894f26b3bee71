/*
 * Connects the four fields of a ColumnStatusTagsAdapter.ViewHolder to views in the tag row layout
 * through ButterKnife. bind finds each required view by id and casts it to the field's type,
 * failing at once if one is missing or of another type. unbind sets the same four fields to null.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class ColumnStatusTagsAdapter$ViewHolder$$ViewBinder<T extends ColumnStatusTagsAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.tvName = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
        target.tvCount = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'"), R.id.tvCount, "field 'tvCount'");
        target.rvPhotos = (android.support.v7.widget.RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvPhotos, "field 'rvPhotos'"), R.id.rvPhotos, "field 'rvPhotos'");
        target.rlItem = (android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlItem, "field 'rlItem'"), R.id.rlItem, "field 'rlItem'");
    }
    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvCount = null;
        target.rvPhotos = null;
        target.rlItem = null;
    }
}
