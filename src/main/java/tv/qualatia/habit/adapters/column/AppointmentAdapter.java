/*
 * Shows AppointmentResponse items as rows holding the nested user's avatar and name plus the
 * item's description, with data indices supplied by the header/footer base class. The bound item
 * is kept in its holder, so a tap passes that same object and the view's context to
 * FragmentBridgeActivity.startTeacherInfo.
 */
package tv.qualatia.habit.adapters.column;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.responses.AppointmentResponse;
import tv.qualatia.habit.utils.ImageLoader;

/**
 * Teacher rows: avatar, name and description; a tap opens the teacher's page.
 */
public class AppointmentAdapter extends HeaderFooterAdapter<AppointmentResponse> {

    public AppointmentAdapter(Context context, List<AppointmentResponse> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_appointment, parent, false));
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AppointmentResponse appointment = getItem(position);
        viewHolder.appointment = appointment;
        // Name and avatar are both read from getUserInfo, so every item needs its user info set
        // before it is bound.
        viewHolder.tvName.setText(appointment.getUserInfo().getUserName());
        viewHolder.tvDesc.setText(appointment.getDesc());
        ImageLoader.loadImage(appointment.getUserInfo().getAvatar(), viewHolder.ivAvatar);
    }

    @Override
    public int getDataViewType(int position) {
        // One data row type, clear of the base class's reserved header and footer values.
        return 0;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        // No entry animation for these rows.
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvDesc;
        /**
         * Set on each bind and read by onClick, so it is the item last bound to this row, even
         * after recycling.
         */
        AppointmentResponse appointment;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Hands over the whole item rather than an id, so the next screen receives everything
            // this row was bound with.
            FragmentBridgeActivity.startTeacherInfo(v.getContext(), appointment);
        }
    }
}
