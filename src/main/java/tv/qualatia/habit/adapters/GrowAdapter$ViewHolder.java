package tv.qualatia.habit.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;

/**
 * Holds the three text views of one point row.
 */
class GrowAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(2131624054)
    TextView name;
    @Bind(R.id.tv_time)
    TextView time;
    @Bind(R.id.tv_point)
    TextView point;

    GrowAdapter$ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
