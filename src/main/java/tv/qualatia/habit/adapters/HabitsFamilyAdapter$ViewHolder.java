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
 * Holds one habit row with a type icon. It forwards clicks only; there is no long-click handling.
 */
class HabitsFamilyAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @Bind(R.id.ivCover)
    ImageView ivCover;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.join_button)
    JoinButton joinButton;
    @Bind(R.id.iv_type)
    ImageView ivType;

    HabitObj habit;
    View.OnClickListener clickListener;

    HabitsFamilyAdapter$ViewHolder(View view) {
        super(view);
        // Binding must come first; the next line uses joinButton.
        ButterKnife.bind(this, view);
        joinButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The listener reads the habit from this tag on the clicked view.
            v.setTag(2131165695, habit);
            clickListener.onClick(v);
        }
    }
}
