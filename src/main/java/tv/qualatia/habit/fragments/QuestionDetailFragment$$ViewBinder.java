/*
 * Wires QuestionDetailFragment's seven view fields to their views by resource id in bind, and
 * clears them again in unbind. bind needs the layout to be already inflated in source. After
 * unbind, the fragment no longer holds references to those views.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class QuestionDetailFragment$$ViewBinder<T extends QuestionDetailFragment> implements ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout lacking any of these ids fails here
   * instead of leaving a null field. castView then casts it to the field's declared type, and the
   * quoted field name goes into the error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tv_datetime, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.iv_question_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_question_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_subscript, "field 'tvSubscript'");
    target.tvSubscript = finder.castView(view, R.id.tv_subscript, "field 'tvSubscript'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.vs_answer, "field 'vsAnswer'");
    target.vsAnswer = finder.castView(view, R.id.vs_answer, "field 'vsAnswer'");
  }

  /**
   * Nulls exactly the seven fields that bind sets, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvDateTime = null;
    target.ivCover = null;
    target.tvSubscript = null;
    target.tvContent = null;
    target.vsAnswer = null;
  }
}
