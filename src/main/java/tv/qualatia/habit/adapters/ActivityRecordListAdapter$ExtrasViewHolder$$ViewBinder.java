/*
 * Connects an ExtrasViewHolder's fields to the views of the inflated extras layout through
 * ButterKnife's Finder. bind looks up each view by resource id in the source, casts it to the
 * field's declared type and stores it on the target. unbind clears the same seventeen fields back
 * to null, so the two methods must list the same fields.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class ActivityRecordListAdapter$ExtrasViewHolder$$ViewBinder<T extends ActivityRecordListAdapter.ExtrasViewHolder>
        implements ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout that lacks any of these ids makes binding
     * fail at once. It does not leave a null field for later code to trip over. The quoted field
     * name only labels the error.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.llCommentWrapper = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llCommentWrapper, "field 'llCommentWrapper'"), R.id.llCommentWrapper, "field 'llCommentWrapper'");
        target.tvLikeCount = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'"), R.id.tvLikeCount, "field 'tvLikeCount'");
        target.llControlBar = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llControlBar, "field 'llControlBar'"), R.id.llControlBar, "field 'llControlBar'");
        target.tvPraiseCount = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPraiseCount, "field 'tvPraiseCount'"), R.id.tvPraiseCount, "field 'tvPraiseCount'");
        target.tvCommentCount = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'"), R.id.tvCommentCount, "field 'tvCommentCount'");
        target.flListUserBar = (android.widget.FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.flListUserBar, "field 'flListUserBar'"), R.id.flListUserBar, "field 'flListUserBar'");
        target.tvIconLike = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvIconLike, "field 'tvIconLike'"), R.id.tvIconLike, "field 'tvIconLike'");
        target.llLikeWrapper = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llLikeWrapper, "field 'llLikeWrapper'"), R.id.llLikeWrapper, "field 'llLikeWrapper'");
        target.llCommentBar = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llCommentBar, "field 'llCommentBar'"), R.id.llCommentBar, "field 'llCommentBar'");
        target.llGroupWrapper = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llGroupWrapper, "field 'llGroupWrapper'"), R.id.llGroupWrapper, "field 'llGroupWrapper'");
        target.share = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.share, "field 'share'"), R.id.share, "field 'share'");
        // castView checks the found view against the field type, here the app's IconTextView
        // rather than a plain widget. A layout that puts another widget type under this id fails
        // here.
        target.ivMore = (tv.qualatia.habit.views.IconTextView) finder.castView((View) finder.findRequiredView(source, R.id.ivMore, "field 'ivMore'"), R.id.ivMore, "field 'ivMore'");
        target.llLikeCount = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llLikeCount, "field 'llLikeCount'"), R.id.llLikeCount, "field 'llLikeCount'");
        target.llGoodListUsersBar = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llGoodListUsersBar, "field 'llGoodListUsersBar'"), R.id.llGoodListUsersBar, "field 'llGoodListUsersBar'");
        target.llComment = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llComment, "field 'llComment'"), R.id.llComment, "field 'llComment'");
        // etContent must be a ClearableEditText in the layout; a plain EditText with this id would
        // fail the cast.
        target.etContent = (tv.qualatia.habit.views.ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.etContent, "field 'etContent'"), R.id.etContent, "field 'etContent'");
        target.tvSend = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSend, "field 'tvSend'"), R.id.tvSend, "field 'tvSend'");
    }
    /**
     * Drops every view reference set by bind so the holder stops pointing at views it no longer
     * uses. A field added to bind but not here would keep its view alive.
     */
    @Override
    public void unbind(T target) {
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
    }
}
