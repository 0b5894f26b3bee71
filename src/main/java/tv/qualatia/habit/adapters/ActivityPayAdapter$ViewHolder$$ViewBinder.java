/*
 * Binds the seven views of an activity-pay row into ActivityPayAdapter's ViewHolder for
 * ButterKnife. bind finds each view by id in the source, casts it and stores it in the field of
 * the same name, and unbind sets those fields back to null. Ids and field names have to stay in
 * step with the holder's @Bind fields and the item_activity_pay layout.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class ActivityPayAdapter$ViewHolder$$ViewBinder<T extends ActivityPayAdapter.ViewHolder>
        implements ViewBinder<T> {
    /**
     * findRequiredView and castView make ButterKnife fail with an error naming the field when a
     * view is absent or has an unexpected type, so a layout mismatch shows up at row creation.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvInCount, "field 'tvInCount'");
        target.tvInCount = finder.castView(view, R.id.tvInCount, "field 'tvInCount'");
        view = finder.findRequiredView(source, R.id.tvDateTime, "field 'tvDateTime'");
        target.tvDateTime = finder.castView(view, R.id.tvDateTime, "field 'tvDateTime'");
        view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay'");
        target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
        view = finder.findRequiredView(source, R.id.flItemActivity, "field 'flItemActivity'");
        target.flItemActivity = finder.castView(view, R.id.flItemActivity, "field 'flItemActivity'");
    }

    /**
     * Releases all view references held by the holder.
     */
    @Override public void unbind(T target) {
        target.ivCover = null;
        target.tvTitle = null;
        target.tvInCount = null;
        target.tvDateTime = null;
        target.tvLocation = null;
        target.tvPay = null;
        target.flItemActivity = null;
    }
}
