/*
 * Looks up the title, author, content and image views of an ArticleDetailFragment by resource ID
 * and assigns them to its fields; unbind sets all four back to null. Each lookup is required, so a
 * layout lacking any of these IDs fails at bind time instead of leaving a null field.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ArticleDetailFragment$$ViewBinder<T extends tv.qualatia.habit.fragments.ArticleDetailFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624193, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, 2131624193, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131624194, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, 2131624194, "field 'tvAuthor'");
    view = finder.findRequiredView(source, 2131624134, "field 'tvContent'");
    target.tvContent = finder.castView(view, 2131624134, "field 'tvContent'");
    view = finder.findRequiredView(source, 2131624195, "field 'ivImg'");
    target.ivImg = finder.castView(view, 2131624195, "field 'ivImg'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.ivImg = null;
  }
}
