/*
 * Binds the views of the extras part of a habit record row to the fields of an ExtrasViewHolder,
 * and releases them again. bind looks up each view by resource id inside the source view and casts
 * it to the field's declared type. unbind sets each of those same eighteen fields back to null.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Generic in T, so the binder also serves subclasses of ExtrasViewHolder. It assigns the holder's
 * fields directly, so those fields must stay visible to this package.
 */
public class HabitDetailAdapter$ExtrasViewHolder$$ViewBinder<T extends HabitDetailAdapter.ExtrasViewHolder> implements ViewBinder<T> {
    /**
     * source is the view the holder binds against, which is the inflated extras stub. Every lookup
     * is a required one: if any of these ids is absent from the layout, the bind fails instead of
     * leaving a field null. The quoted text names the field in that error.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: find the view, then cast it to the field's type. A layout
        // view of the wrong class is therefore reported under the same field name.
        view = finder.findRequiredView(source, 2131624379, "field 'llCommentWrapper'");
        target.llCommentWrapper = finder.castView(view, 2131624379, "field 'llCommentWrapper'");
        view = finder.findRequiredView(source, 2131624378, "field 'tvLikeCount'");
        target.tvLikeCount = finder.castView(view, 2131624378, "field 'tvLikeCount'");
        view = finder.findRequiredView(source, 2131624381, "field 'llControlBar'");
        target.llControlBar = finder.castView(view, 2131624381, "field 'llControlBar'");
        view = finder.findRequiredView(source, 2131624384, "field 'tvPraiseCount'");
        target.tvPraiseCount = finder.castView(view, 2131624384, "field 'tvPraiseCount'");
        view = finder.findRequiredView(source, 2131624386, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, 2131624386, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, 2131624374, "field 'flListUserBar'");
        target.flListUserBar = finder.castView(view, 2131624374, "field 'flListUserBar'");
        view = finder.findRequiredView(source, 2131624383, "field 'tvIconLike'");
        target.tvIconLike = finder.castView(view, 2131624383, "field 'tvIconLike'");
        view = finder.findRequiredView(source, 2131624382, "field 'llLikeWrapper'");
        target.llLikeWrapper = finder.castView(view, 2131624382, "field 'llLikeWrapper'");
        view = finder.findRequiredView(source, 2131624385, "field 'llCommentBar'");
        target.llCommentBar = finder.castView(view, 2131624385, "field 'llCommentBar'");
        view = finder.findRequiredView(source, 2131624387, "field 'llGroupWrapper'");
        target.llGroupWrapper = finder.castView(view, 2131624387, "field 'llGroupWrapper'");
        view = finder.findRequiredView(source, 2131624388, "field 'share'");
        target.share = finder.castView(view, 2131624388, "field 'share'");
        view = finder.findRequiredView(source, 2131624377, "field 'ivMore'");
        target.ivMore = finder.castView(view, 2131624377, "field 'ivMore'");
        view = finder.findRequiredView(source, 2131624376, "field 'llLikeCount'");
        target.llLikeCount = finder.castView(view, 2131624376, "field 'llLikeCount'");
        view = finder.findRequiredView(source, 2131624375, "field 'llGoodListUsersBar'");
        target.llGoodListUsersBar = finder.castView(view, 2131624375, "field 'llGoodListUsersBar'");
        view = finder.findRequiredView(source, 2131624292, "field 'llComment'");
        target.llComment = finder.castView(view, 2131624292, "field 'llComment'");
        // The comment input and its send button come from the same stub as the like and comment
        // bars, so each row carries its own comment box.
        view = finder.findRequiredView(source, 2131624128, "field 'etContent'");
        target.etContent = finder.castView(view, 2131624128, "field 'etContent'");
        view = finder.findRequiredView(source, 2131624293, "field 'tvSend'");
        target.tvSend = finder.castView(view, 2131624293, "field 'tvSend'");
        view = finder.findRequiredView(source, 2131624380, "field 'tvMoreComment'");
        target.tvMoreComment = finder.castView(view, 2131624380, "field 'tvMoreComment'");
    }

    /**
     * Clears every field that bind set, so the holder stops referencing this row's views. A
     * handler that reads one of them afterwards finds null.
     */
    @Override public void unbind(T target) {
        target.llCommentWrapper = null;
        target.tvLikeCount = null;
        target.llControlBar = null;
        target.tvPraiseCount = null;
        target.tvCommentCount = null;
        target.flListUserBar = null;
        target.tvIconLike = null;
        target.llLikeWrapper = null;
        target.llCommentBar = null;
        target.llGroupWrapper = null;
        target.share = null;
        target.ivMore = null;
        target.llLikeCount = null;
        target.llGoodListUsersBar = null;
        target.llComment = null;
        target.etContent = null;
        target.tvSend = null;
        target.tvMoreComment = null;
    }
}
