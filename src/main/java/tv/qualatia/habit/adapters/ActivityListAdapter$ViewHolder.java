package tv.qualatia.habit.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;

class ActivityListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tvTag)
    TextView tvTag;

    @Bind(R.id.ivLogo)
    ImageView ivLogo;

    @Bind(R.id.tvName)
    TextView tvName;

    @Bind(R.id.llMain)
    LinearLayout llMain;

    @Bind(R.id.tvPrice)
    TextView tvPrice;

    ActivityListAdapter$ViewHolder(View view) {
        super(view);
        // Assigns every @Bind field through the generated binder. The fields stay non-private
        // because it writes them directly.
        ButterKnife.bind(this, view);
    }
}
