/*
 * Fills and clears the fields of RecordDetailsFragment.ViewHolder, whose constructor binds it to
 * the view returned by inflating the fragment's extras stub. bind looks up seven ids under that
 * view, each required and cast to its field's type, so the inflated layout must contain all of
 * them. unbind sets the same seven fields back to null.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class RecordDetailsFragment$ViewHolder$$ViewBinder<T extends RecordDetailsFragment.ViewHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.tvLikeCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_like_count,
                "field 'tvLikeCount'"), R.id.tv_like_count, "field 'tvLikeCount'");
        target.llCommentWrapper = finder.castView((View) finder.findRequiredView(source, R.id.ll_comment_wrapper,
                "field 'llCommentWrapper'"), R.id.ll_comment_wrapper, "field 'llCommentWrapper'");
        target.tvLike = finder.castView((View) finder.findRequiredView(source, R.id.tv_like,
                "field 'tvLike'"), R.id.tv_like, "field 'tvLike'");
        target.ivMore = finder.castView((View) finder.findRequiredView(source, R.id.iv_more,
                "field 'ivMore'"), R.id.iv_more, "field 'ivMore'");
        target.llControlBar = finder.castView((View) finder.findRequiredView(source, R.id.ll_control_bar,
                "field 'llControlBar'"), R.id.ll_control_bar, "field 'llControlBar'");
        target.llLikeCount = finder.castView((View) finder.findRequiredView(source, R.id.ll_like_count,
                "field 'llLikeCount'"), R.id.ll_like_count, "field 'llLikeCount'");
        target.llGoodListUsersBar = finder.castView((View) finder.findRequiredView(source, R.id.ll_good_list_users_bar,
                "field 'llGoodListUsersBar'"), R.id.ll_good_list_users_bar, "field 'llGoodListUsersBar'");
    }

    @Override
    public void unbind(T target) {
        target.tvLikeCount = null;
        target.llCommentWrapper = null;
        target.tvLike = null;
        target.ivMore = null;
        target.llControlBar = null;
        target.llLikeCount = null;
        target.llGoodListUsersBar = null;
    }
}
