/*
 * Binds the fragment's webView field to the R.id.webView view, throwing if that view is missing or
 * not a WebView, and clears the field again on unbind.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class ActivityDesFragment$$ViewBinder<T extends ActivityDesFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
