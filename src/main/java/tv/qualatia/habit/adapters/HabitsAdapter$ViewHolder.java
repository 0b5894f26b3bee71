package tv.qualatia.habit.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.views.JoinButton;

/**
 * Holds one habit row and forwards clicks and long clicks with the bound habit attached as a view
 * tag.
 */
class HabitsAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    @Bind(R.id.ivCover)
    ImageView ivCover;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.join_button)
    JoinButton joinButton;

    HabitObj habit;
    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;

    HabitsAdapter$ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Join button taps go through the same onClick as the row.
        joinButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The listener reads the habit from this tag on the clicked view.
            v.setTag(2131165695, habit);
            clickListener.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            v.setTag(2131165695, habit);
            longClickListener.onLongClick(v);
        }
        // Always consumes the long press, even with no listener, so no click follows it.
        return true;
    }
}
