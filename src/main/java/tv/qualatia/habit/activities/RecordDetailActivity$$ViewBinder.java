/*
 * Connects the toolbar, profile view, content text, scroll view and image pager fields of a
 * RecordDetailActivity to views found by resource id through ButterKnife's Finder, and releases
 * them in unbind.
 */
package tv.qualatia.habit.activities;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.github.rayboot.widget.ratioview.RatioViewPager;

import tv.qualatia.habit.views.ItemProfileView;

/**
 * Binds five fields by id.
 */
public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity> implements ViewBinder<T> {
  /**
   * Each lookup throws when its id is missing, using the field description in the error, and each
   * found view is cast to the type of its field; no listeners are attached.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624047, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624047, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131624132, "field 'vProfile'");
    target.vProfile = finder.castView(view, 2131624132, "field 'vProfile'");
    view = finder.findRequiredView(source, 2131624134, "field 'tvContent'");
    target.tvContent = finder.castView(view, 2131624134, "field 'tvContent'");
    view = finder.findRequiredView(source, 2131624131, "field 'scrollView'");
    target.scrollView = finder.castView(view, 2131624131, "field 'scrollView'");
    view = finder.findRequiredView(source, 2131624133, "field 'vpImage'");
    target.vpImage = finder.castView(view, 2131624133, "field 'vpImage'");
  }

  /**
   * Sets back to null the same fields bind filled in, so the activity keeps no view references
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.vProfile = null;
    target.tvContent = null;
    target.scrollView = null;
    target.vpImage = null;
  }
}
