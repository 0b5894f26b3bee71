package tv.qualatia.habit.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;

/**
 * Holds the views of one ranking row.
 */
class HabitRankAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_rank)
    TextView tvRank;
    @Bind(R.id.ivCover)
    CircleImageView ivCover;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.iv_rank)
    ImageView ivRank;
    @Bind(R.id.rl_habit_item)
    RelativeLayout rlHabitItem;

    HabitRankAdapter$ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
