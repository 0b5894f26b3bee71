package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.views.IconTextView;

/**
 * Holds views from the inflated vs_extras layout: the like count, liked-by avatars, comment list
 * and control bar.
 */
class RecordDetailsFragment$ViewHolder {
    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;
    @Bind(R.id.ll_comment_wrapper)
    LinearLayout llCommentWrapper;
    @Bind(R.id.tv_like)
    TextView tvLike;
    @Bind(R.id.iv_more)
    IconTextView ivMore;
    @Bind(R.id.ll_control_bar)
    LinearLayout llControlBar;

    @Bind(R.id.ll_like_count)
    LinearLayout llLikeCount;
    @Bind(R.id.ll_good_list_users_bar)
    LinearLayout llGoodListUsersBar;
    RecordDetailsFragment$ViewHolder(View view) {
        // Binding happens in the constructor, so the fields are ready as soon as the holder
        // exists.
        ButterKnife.bind(this, view);
    }
}
