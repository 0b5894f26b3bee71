package tv.qualatia.habit.chat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.MineInfoResponse;
import tv.qualatia.habit.chat.utils.ChatRouteHelper;

/**
 * Grid of a group's settings: cell 0 adds members, cell 1 removes members, the others are the
 * member ids, shown with the member's avatar and name (loaded once and cached).
 */
public class GroupMembersAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> members;
    private final Set<String> loading = new HashSet<>();

    public GroupMembersAdapter(Context context, List<String> members) {
        this.context = context;
        this.members = members;
    }

    public List<String> getMembers() {
        return members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        }
        ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.iv_member_avatar);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_member_name);
        if (position == 0) {
            Glide.clear(ivAvatar);
            ivAvatar.setImageResource(android.R.drawable.ic_input_add);
            tvName.setText("添加");
        } else if (position == 1) {
            Glide.clear(ivAvatar);
            ivAvatar.setImageResource(android.R.drawable.ic_delete);
            tvName.setText("删除");
        } else {
            String memberId = members.get(position);
            UserObj user = ChatRouteHelper.getUser(memberId);
            if (user != null) {
                tvName.setText(user.getUserName());
                Glide.with(context).load(user.getAvatar()).placeholder(R.mipmap.ic_launcher).into(ivAvatar);
            } else {
                tvName.setText(memberId);
                Glide.clear(ivAvatar);
                ivAvatar.setImageResource(R.mipmap.ic_launcher);
                loadUser(memberId);
            }
        }
        return convertView;
    }

    private void loadUser(String memberId) {
        if (!loading.add(memberId)) {
            return;
        }
        ApiClient2.getInstance().getApi().getUserInfo(Integer.parseInt(memberId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserLoaded, error -> Log.e("GroupMembersAdapter", "getUserInfo: ", error));
    }

    private void onUserLoaded(MineInfoResponse response) {
        if (response.getUserInfo() != null) {
            ChatRouteHelper.putUser(response.getUserInfo());
            notifyDataSetChanged();
        }
    }
}
