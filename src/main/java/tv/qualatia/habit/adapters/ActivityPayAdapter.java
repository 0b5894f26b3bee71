/*
 * Lists MyActivityListItemResponse entries in a RecyclerView, building on HeaderFooterAdapter, and
 * reuses the item_activity_pay layout. Each row shows the activity's full start and end date-time,
 * location, name, sign-up count and cover image. The pay button appears only for activity status
 * 2. A click listener set on the adapter is copied into each holder when it binds, and it receives
 * the clicked row or button, whose tag carries the row's response.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.ActivityObj;
import tv.qualatia.habit.api.models.responses.MyActivityListItemResponse;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.views.PayButtonView;

/**
 * 活动订单列表
 */

public class ActivityPayAdapter extends HeaderFooterAdapter<MyActivityListItemResponse> {
    private View.OnClickListener clickListener;

    public ActivityPayAdapter(Context context, List<MyActivityListItemResponse> dataList) {
        super(context, dataList);
    }

    /**
     * Rows already bound keep their previous listener until they are rebound, because holders copy
     * it only during binding.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_activity_pay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MyActivityListItemResponse response = getItem(position);
        // obj holds the activity details shown below. Its start and end times are multiplied by
        // 1000L to turn seconds into milliseconds in long arithmetic, and DateUtils.formatDateTime
        // then formats each end in full.
        ActivityObj obj = getItem(position).getActivityInfo();
        /**设置时间**/
        viewHolder.tvDateTime.setText(DateUtils.formatDateTime(obj.getStartTime() * 1000L) + " - " +
                DateUtils.formatDateTime(obj.getEndTime() * 1000L));
        viewHolder.tvLocation.setText(obj.getLocation());
        viewHolder.tvTitle.setText(obj.getName());
        String str = "<font color='#FFBF19'>" + obj.getCount() + "</font>人已报名";
        // The count sits inside a colored font tag before the fixed sign-up label, and
        // Html.fromHtml renders it as styled text, e.g. a count of 5 shows 5 in the accent color.
        viewHolder.tvInCount.setText(Html.fromHtml(str));
        /**按钮**/
        if (obj.getStatus() == 2) {
            // Status 2 is the only value that shows the pay button, and only in that case is the
            // status passed into it.
            viewHolder.tvPay.setVisibility(View.VISIBLE);
            viewHolder.tvPay.setStatus(obj.getStatus());
        } else {
            // The else branch is needed because holders are recycled; without it, a button shown
            // for a status-2 row would stay visible on a row with another status. While hidden,
            // the button takes no clicks, so only row taps reach the listener.
            viewHolder.tvPay.setVisibility(View.GONE);
        }
        // The listener is refreshed on every bind so that a recycled holder forwards to the
        // adapter's current listener.
        viewHolder.clickListener = clickListener;
        viewHolder.bindResponse(response);
        /***加载图片**/
        Glide.with(context).load(obj.getImgUrl()).into(viewHolder.ivCover);
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Both the row and the pay button are wired once, when the holder is created, to the
            // holder's own onClick.
            itemView.setOnClickListener(this);
            tvPay.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener has been supplied.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }

        /**
         * Tags both clickable views with the same response, so the handler gets the row's data
         * whichever view was tapped.
         */
        public void bindResponse(MyActivityListItemResponse response) {
            // tag key resource
            tvPay.setTag(R.string.holder_data_key, response);
            itemView.setTag(R.string.holder_data_key, response);
        }
    }
}
