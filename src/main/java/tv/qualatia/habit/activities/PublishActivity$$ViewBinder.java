/*
 * Connects six view fields of a PublishActivity to views looked up by id in a source through
 * ButterKnife's Finder, and nulls them again on unbind. No click listener is attached during this
 * binding.
 */
package tv.qualatia.habit.activities;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.github.rayboot.widget.ratioview.RatioFrameLayout;

import tv.qualatia.habit.views.NoScrollGridView;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ViewBinder<T> {
  /**
   * Each required lookup throws if its id is missing, naming the field from the description
   * string, so all six ids must exist in the layout being bound.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624047, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624047, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131624129, "field 'gvImage'");
    target.gvImage = finder.castView(view, 2131624129, "field 'gvImage'");
    view = finder.findRequiredView(source, 2131624128, "field 'etContent'");
    target.etContent = finder.castView(view, 2131624128, "field 'etContent'");
    view = finder.findRequiredView(source, 2131624127, "field 'svContent'");
    target.svContent = finder.castView(view, 2131624127, "field 'svContent'");
    view = finder.findRequiredView(source, 2131624050, "field 'fab'");
    target.fab = finder.castView(view, 2131624050, "field 'fab'");
    view = finder.findRequiredView(source, 2131624130, "field 'flAdd'");
    target.flAdd = finder.castView(view, 2131624130, "field 'flAdd'");
  }

  /**
   * Clears exactly the six fields bind assigned, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.gvImage = null;
    target.etContent = null;
    target.svContent = null;
    target.fab = null;
    target.flAdd = null;
  }
}
