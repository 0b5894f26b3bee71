package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.views.JoinButton;

/**
 * Views of the not-joined header. The fragment hides ivCover and fills in the name, the count text
 * and the join button.
 */
class HabitDetailFragment$ViewHolder2 {
    @Bind(R.id.ivCover)
    CircleImageView ivCover;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.join_button)
    JoinButton btnJoin;
    HabitDetailFragment$ViewHolder2(View v) {
        ButterKnife.bind(this, v);
    }
}
