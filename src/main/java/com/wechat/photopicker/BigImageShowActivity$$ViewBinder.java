/*
 * Binds the activity's toolbar field to the required R.id.toolbar view in bind, failing if that
 * view is absent, and clears the reference in unbind.
 */
package com.wechat.photopicker;

import butterknife.ButterKnife;

import tv.qualatia.habit.R;

public class BigImageShowActivity$$ViewBinder<T extends BigImageShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
