package tv.qualatia.habit.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.views.JoinButton;

/**
 * Holder for one ranking row. The binder fills all six fields from the row layout.
 */
class HabitRankFragment$ViewHolder {
        @Bind(R.id.tvRank)
        TextView tvRank;
        @Bind(R.id.ivCover)
        CircleImageView ivCover;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvSort)
        TextView tvSort;
        @Bind(R.id.btnJoin)
        JoinButton btnJoin;
        @Bind(R.id.rlHabitItem)
        LinearLayout rlHabitItem;
    }
