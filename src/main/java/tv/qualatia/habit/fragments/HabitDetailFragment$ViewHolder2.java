package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.views.JoinButton;

/**
 * Views of the not-joined header. The fragment hides ivCover and fills in the name, the count text
 * and the join button.
 */
class HabitDetailFragment$ViewHolder2 {
    @Bind(2131624289)
    CircleImageView ivCover;
    @Bind(2131624201)
    TextView tvName;
    @Bind(2131624402)
    TextView tvSort;
    @Bind(2131624403)
    JoinButton btnJoin;
    HabitDetailFragment$ViewHolder2(View v) {
        ButterKnife.bind(this, v);
    }
}
