/*
 * Lets the user pick photos from the device's image store in a three-column grid. onCreate fixes
 * the pick limit in a PhotoSelector, onCreateView builds the grid adapter over the photos list,
 * and onResume fills that list from MediaStore the first time it can. A tap on a cell asks the
 * selector to toggle that photo; the selector flips the photo's selected flag and records its
 * path, and the cell is then redrawn from the flag. The preview button hands the selector's paths,
 * in pick order, to BigImageShowActivity.
 */
package com.wechat.photopicker.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.wechat.photopicker.BigImageShowActivity;
import com.wechat.photopicker.PickerPhotoActivity;
import com.wechat.photopicker.entity.PhotoInfo;
import com.wechat.photopicker.selector.PhotoSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.fragments.base.BaseFragment;

/**
 * Grid of the device's images (MediaStore), newest first. A tap picks or unpicks one; btPreview
 * shows the picked ones large. The limit is 1 (PickerOnePhotoActivity) or
 * PickerPhotoActivity.MAX_PHOTOS, less the intent's "SELECTED_PHOTO_SIZE".
 */
public class PickerPhotoFragment extends BaseFragment {
    /**
     * Holds the limit and the picked paths; getPhotoSelector returns this same instance, which
     * stays null until onCreate runs.
     */
    private PhotoSelector photoSelector;
    /**
     * One entry per MediaStore image, in query order; the flags of these PhotoInfo objects drive
     * the checkboxes.
     */
    private final List<PhotoInfo> photos = new ArrayList<>();
    private RecyclerView.Adapter<PhotoHolder> adapter;

    public PhotoSelector getPhotoSelector() {
        return photoSelector;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, PickerPhotoActivity with SELECTED_PHOTO_SIZE 3 allows 9 - 3 = 6 more picks,
        // and any other host with no extra allows 1 - 0 = 1.
        int max = getActivity() instanceof PickerPhotoActivity ? PickerPhotoActivity.MAX_PHOTOS : 1;
        photoSelector = new PhotoSelector(max - getActivity().getIntent().getIntExtra("SELECTED_PHOTO_SIZE", 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_picker_photo, container, false);
        RecyclerView rvPhotos = (RecyclerView) v.findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RecyclerView.Adapter<PhotoHolder>() {
            @Override
            public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_photo, parent, false));
            }

            @Override
            public void onBindViewHolder(PhotoHolder holder, int position) {
                PhotoInfo photo = photos.get(position);
                Glide.with(PickerPhotoFragment.this).load(new File(photo.getPath())).centerCrop().into(holder.ivPhoto);
                // The checkbox is set on every bind because holders are recycled and would
                // otherwise keep another photo's state.
                holder.cbSelected.setChecked(photo.isSelected());
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        rvPhotos.setAdapter(adapter);
        Button btPreview = (Button) v.findViewById(R.id.btPreview);
        btPreview.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), BigImageShowActivity.class);
            // Sends the selector's own list of paths, in the order they were picked, and starts
            // the viewer at the first one.
            intent.putStringArrayListExtra("PHOTOS", photoSelector.getSelectedPhotos());
            intent.putExtra("CURRENT_POSITION", 0);
            startActivity(intent);
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so the list fills once the storage permission is granted
        if (photos.isEmpty()) {
            // When the device has no images the list stays empty, so the query runs again on every
            // resume.
            loadPhotos();
        }
    }

    private void loadPhotos() {
        Cursor cursor;
        try {
            // Only the DATA column is requested, so index 0 below is the file path; sorting by
            // DATE_ADDED DESC puts the newest image first.
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            return; // storage permission not granted (yet)
        }
        // A provider can return a null cursor; in that case the grid just stays empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            photos.add(new PhotoInfo(cursor.getString(0)));
        }
        cursor.close();
        // The adapter exists by now because onResume follows onCreateView.
        adapter.notifyDataSetChanged();
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final CheckBox cbSelected;

        PhotoHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            cbSelected = (CheckBox) itemView.findViewById(R.id.cb_selected);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The adapter position indexes photos, and the selector flips that PhotoInfo's
                // flag itself; a refused pick changes nothing and shows the limit.
                if (!photoSelector.toggle(position, photos.get(position))) {
                    Toast.makeText(getActivity(), "最多只能选择" + photoSelector.getMaxCount() + "张", Toast.LENGTH_SHORT).show();
                }
                // Redrawn on both outcomes; the rebind reads the flag, so a refused tap leaves the
                // box unchecked.
                adapter.notifyItemChanged(position);
            });
        }
    }
}
