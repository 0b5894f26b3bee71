/*
 * Binds UserObj items into rows on top of the header/footer adapter, which has already shifted
 * positions so getItem here receives data indices. Each bind copies the adapter's current listener
 * and user into the holder, so a listener set after a row was bound only reaches that row once it
 * is rebound.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.utils.ImageLoader;

/**
 * Lists users with avatar and name; a tap anywhere on the row reaches the listener as a tap on the
 * photo, with the user tagged on it.
 */
public class UserAdapter extends HeaderFooterAdapter<UserObj> {
    /**
     * May be null; while it is null, taps on a row do nothing.
     */
    private View.OnClickListener clickListener;

    public UserAdapter(Context context, List<UserObj> data) {
        super(context, data);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        UserObj user = getItem(position);
        viewHolder.user = user;
        viewHolder.tvName.setText(user.getUserName());
        ImageLoader.loadImage(user.getAvatar(), viewHolder.imgUserPhoto);
        // Copied on every bind, so a recycled holder picks up whatever listener is set at the time
        // it is rebound.
        viewHolder.clickListener = clickListener;
    }

    @Override
    public int getDataViewType(int position) {
        // One data row type; 0 cannot clash with the base class's header and footer types at the
        // bottom of the int range.
        return 0;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        // Empty array, so rows appear without an entry animation.
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgUserPhoto;
        TextView tvName;
        UserObj user;
        View.OnClickListener clickListener;

        ViewHolder(View itemView) {
            super(itemView);
            imgUserPhoto = (ImageView) itemView.findViewById(R.id.img_user_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
            // The row and the photo both route to the same onClick, so tapping either gives the
            // listener the same view and the same user.
            imgUserPhoto.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The listener gets the user back with getTag(R.string.holder_data_key) on the
                // view it receives.
                imgUserPhoto.setTag(R.string.holder_data_key, user);
                clickListener.onClick(imgUserPhoto);
            }
        }
    }
}
