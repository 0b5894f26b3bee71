package tv.qualatia.habit.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.responses.MyActivityListItemResponse;
import tv.qualatia.habit.views.PayButtonView;

/**
 * Sends clicks on the whole row and on the pay button to one listener, which tells them apart by
 * the view passed in.
 */
class ActivityPayAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @Bind(R.id.ivCover)
    ImageView ivCover;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvInCount)
    TextView tvInCount;
    @Bind(R.id.tvDateTime)
    TextView tvDateTime;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.tvPay)
    PayButtonView tvPay;
    @Bind(R.id.flItemActivity)
    FrameLayout flItemActivity;

    View.OnClickListener clickListener = null;

    ActivityPayAdapter$ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        itemView.setOnClickListener(this);
        // tvPay is set only by ButterKnife.bind, so this call must stay below it.
        tvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void bindResponse(MyActivityListItemResponse response) {
        // tag key resource
        tvPay.setTag(2131165695, response);
        itemView.setTag(2131165695, response);
    }
}
