/*
 * Binds the answer section's views inside the view inflated from the stub, so ids such as tv_title
 * resolve there rather than to the fragment's question views with the same ids.
 */
package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;

class QuestionDetailViewHolder {
    @Bind(R.id.tv_datetime) TextView tvDateTime;
    @Bind(R.id.tv_author) TextView tvAuthor;
    @Bind(R.id.tv_content) TextView tvContent;
    @Bind(R.id.iv_cover) ImageView imageAnswer;

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.iv_answer) ImageView ivAnswer;

    QuestionDetailViewHolder(View view) {
        // 绑定视图
        ButterKnife.bind(this, view);
    }
}
