/*
 * Connects ActivityDetailActivity's view fields to its layout. bind looks up each view by id,
 * casts it into the matching field and attaches the btn_in click handler. unbind clears the same
 * fields so the views are not kept after release.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.qualatia.habit.R;

public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every one of these ids must exist in it.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rlv, "field 'contentRecyclerView'");
    target.contentRecyclerView = finder.castView(view, R.id.rlv, "field 'contentRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_in, "field 'btnIn' and method 'onClick'");
    target.btnIn = finder.castView(view, R.id.btn_in, "field 'btnIn'");
    // The debouncing listener drops rapid repeat taps before forwarding the click to the
    // activity's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'flBottom'");
    target.flBottom = finder.castView(view, R.id.fl_bottom, "field 'flBottom'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.btnIn = null;
    target.fab = null;
    target.flBottom = null;
  }
}
