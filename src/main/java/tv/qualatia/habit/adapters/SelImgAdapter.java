/*
 * Fills a list of picked upload images plus one trailing add slot, with at most nine slots in all.
 * getView reuses a row's holder through the row's tag, then draws either a picked file loaded with
 * Glide or the add button. It also tags both image views with the slot position.
 */
package tv.qualatia.habit.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.base.BaseListAdapter;
import tv.qualatia.habit.oss.uploadservice.UploadFileObj;

public class SelImgAdapter extends BaseListAdapter<UploadFileObj> {
    public SelImgAdapter(Context context, List<UploadFileObj> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null){
            // A recycled row already carries its holder as a tag, set when the row was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = inflater.inflate(R.layout.item_sel_img,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Shown again on every call, because a recycled view may be the former add slot, where
        // this icon was hidden.
        holder.ivDel.setVisibility(View.VISIBLE);
        // the slot after the last picked image is the "add" button
        if (position == getData().size()){
            holder.ivDel.setVisibility(View.GONE);
            holder.ivImg.setBackgroundResource(R.drawable.bg_add_image);
            holder.ivImg.setImageResource(R.drawable.ic_add_image);
        }else{
            UploadFileObj item = (UploadFileObj) getItem(position);
            Glide.with(context).load(item.getFilePath()).centerCrop().into(holder.ivImg);
        }

        holder.ivDel.setTag(R.string.view_holder,position);
        holder.ivImg.setTag(R.string.view_holder,position);
        return convertView;
    }

    @Override
    public int getCount() {
        // One slot more than the image count, for the add button, but never above nine. For
        // example, 3 images give 4 slots and 8 give 9. With 9 images there are still 9 slots, so
        // the position never equals the size and the add slot is not drawn.
        return Math.min(super.getCount()+1,9);
    }


    static class ViewHolder {
        @Bind(R.id.iv_img) ImageView ivImg;
        @Bind(R.id.iv_del) ImageView ivDel;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
