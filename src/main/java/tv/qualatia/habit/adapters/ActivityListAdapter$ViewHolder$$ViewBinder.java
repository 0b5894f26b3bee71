/*
 * Binds the five views of an activity-list row into the fields of ActivityListAdapter's ViewHolder
 * through ButterKnife's ViewBinder contract: bind fills them from a view source, and unbind clears
 * them again.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class ActivityListAdapter$ViewHolder$$ViewBinder<T extends ActivityListAdapter.ViewHolder>
        implements ViewBinder<T> {
    /**
     * Each id is looked up in the source and cast to the field's type. A missing view or a view of
     * the wrong type makes ButterKnife fail with an error naming the field.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tvTag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tvTag, "field 'tvTag'");
        view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.llMain, "field 'llMain'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    }

    /**
     * Nulls every bound field so the holder keeps no view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.tvTag = null;
        target.ivLogo = null;
        target.tvName = null;
        target.llMain = null;
        target.tvPrice = null;
    }
}
