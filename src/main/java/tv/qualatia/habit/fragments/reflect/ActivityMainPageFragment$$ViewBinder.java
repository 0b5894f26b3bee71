/*
 * ButterKnife view binder for ActivityMainPageFragment. In bind, each of the eight annotated views
 * is looked up in source by its resource id and assigned, cast, to the matching field of the
 * target. In unbind, those same eight fields are set back to null. Bind needs the inflated layout
 * to exist, and unbind lets the fragment drop its references once that view tree is gone.
 */
package tv.qualatia.habit.fragments.reflect;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class ActivityMainPageFragment$$ViewBinder<T extends ActivityMainPageFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field name only
    // feeds that error message. A layout missing any of these ids therefore fails during bind.
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic'");
    // castView converts the view to the field's declared type, so a view of another class under
    // this id fails here rather than at first use.
    target.tvDynamic = finder.castView(view, R.id.tv_dynamic, "field 'tvDynamic'");
    view = finder.findRequiredView(source, R.id.tv_column, "field 'tvColumn'");
    target.tvColumn = finder.castView(view, R.id.tv_column, "field 'tvColumn'");
    view = finder.findRequiredView(source, R.id.tv_discover, "field 'tvDiscover'");
    target.tvDiscover = finder.castView(view, R.id.tv_discover, "field 'tvDiscover'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_pager_title, "field 'llPagerTitle'");
    target.llPagerTitle = finder.castView(view, R.id.ll_pager_title, "field 'llPagerTitle'");
    view = finder.findRequiredView(source, R.id.vp_underlinePagerIndicator, "field 'vpUnderlinePagerIndicator'");
    target.vpUnderlinePagerIndicator = finder.castView(view, R.id.vp_underlinePagerIndicator, "field 'vpUnderlinePagerIndicator'");
    view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'vpViewpager'");
    target.vpViewpager = finder.castView(view, R.id.vp_viewpager, "field 'vpViewpager'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so adding a binding needs a matching line in both
    // methods.
    target.tvDynamic = null;
    target.tvColumn = null;
    target.tvDiscover = null;
    target.rg = null;
    target.toolbar = null;
    target.llPagerTitle = null;
    target.vpUnderlinePagerIndicator = null;
    target.vpViewpager = null;
  }
}
