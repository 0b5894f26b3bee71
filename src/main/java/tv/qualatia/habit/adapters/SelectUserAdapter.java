/*
 * Lets the user pick users from a list by checking rows. The adapter owns the set of checked users
 * and shares it with each holder at bind time. Tapping a holder toggles its checkbox and adds or
 * removes its user in that set. It then posts the holder itself on the default EventBus as a
 * Checkable, from which subscribers read the user, the new state and the row position.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.events.Checkable;

public class SelectUserAdapter extends HeaderFooterAdapter<UserObj>  {

    // The users checked so far: a recycled holder takes its checkbox state from here.
    private final Set<UserObj> checkedUsers = new HashSet<>();

    public SelectUserAdapter(Context context, List<UserObj> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int dataViewType) {
        View itemView = inflater.inflate(R.layout.item_select_user, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder newHolder = (ViewHolder) holder;
        UserObj user = getItem(position);
        newHolder.user = user;
        newHolder.tvName.setText(user.getUserName());
        Glide.with(context).load(user.getAvatar()).into(newHolder.ivAvatar);
        // The checkbox follows the user bound now, not the user the holder showed before.
        newHolder.checkedUsers = checkedUsers;
        // Membership is decided by UserObj's equals and hashCode, which HashSet uses.
        newHolder.checked = checkedUsers.contains(user);
        if (newHolder.checked){
            newHolder.cbCheckBox.setChecked(true);
        }else{
            newHolder.cbCheckBox.setChecked(false);
        }

    }


    @Override
    public int getDataViewType(int position) {
        return 0;
    }


    @Override
    protected Animator[] createItemAnimators(View view) {
        return new Animator[0];
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Checkable{
        UserObj user;
        boolean checked = false;
        /**
         * This is the adapter's own set, assigned in bind; the holder must be bound before a click
         * is handled, since onClick writes to it.
         */
        Set<UserObj> checkedUsers;

        @Bind(R.id.cb_check_box)AppCompatCheckBox cbCheckBox;
        @Bind(R.id.iv_avatar)CircleImageView ivAvatar;
        @Bind(R.id.tv_name)TextView tvName;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public UserObj getUser() {
            return user;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public Integer getRowIndex() {
            // getLayoutPosition reflects the last completed layout, so it can lag the adapter
            // position while updates are pending.
            return getLayoutPosition();
        }

        // toggles the row and announces the new state on the event bus
        @Override
        public void onClick(View v) {
            // The new state is the inverse of what the checkbox shows, so a tap on an unchecked
            // box checks it and adds its user to the set.
            checked = !cbCheckBox.isChecked();
            cbCheckBox.setChecked(checked);
            if (checked) checkedUsers.add(user); else checkedUsers.remove(user);
            // The holder itself is the event, so subscribers read getUser, isChecked and
            // getRowIndex from it. Because the post comes after the set update, the set is already
            // current when they read it.
            EventBus.getDefault().post(this);
        }
    }
}
