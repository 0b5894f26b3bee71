/*
 * Wires QuestionDetailViewHolder's six view fields to their views by resource id in bind, and
 * nulls them in unbind. Both run against the same target, so the two methods must list the same
 * fields.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class QuestionDetailViewHolder$$ViewBinder<T extends QuestionDetailViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView fails on any id missing from source, and castView casts to the field's type.
   * The quoted field name appears in either error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tv_datetime, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The iv_cover view goes into imageAnswer, while iv_answer below goes into ivAnswer. The id,
    // not the field name, decides which view each field gets.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'imageAnswer'");
    target.imageAnswer = finder.castView(view, R.id.iv_cover, "field 'imageAnswer'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer'");
    target.ivAnswer = finder.castView(view, R.id.iv_answer, "field 'ivAnswer'");
  }

  @Override public void unbind(T target) {
    target.tvDateTime = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.imageAnswer = null;
    target.tvTitle = null;
    target.ivAnswer = null;
  }
}
