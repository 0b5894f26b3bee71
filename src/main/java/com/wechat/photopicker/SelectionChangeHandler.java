/*
 * Keeps the picker activity's preview menu item and preview button in step with the selection.
 * Both are hidden when nothing is selected and shown otherwise, and each change relabels them with
 * the selected count and the activity's quota.
 */
package com.wechat.photopicker;

import android.util.Log;
import android.view.View;

import com.wechat.photopicker.entity.PhotoInfo;
import com.wechat.photopicker.listener.SelectionListener;

import tv.qualatia.habit.R;

class SelectionChangeHandler implements SelectionListener {
    final PickerOnePhotoActivity activity;

    SelectionChangeHandler(PickerOnePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelectionChanged(int position, PhotoInfo photoInfo, boolean selected, int currentSelected) {
        if (currentSelected == 0) {
            activity.previewMenuItem.setVisible(false);
            activity.previewButton.setVisibility(View.GONE);
            Log.d("PickerPhotoActivity", "btPreview is GONE");
        } else {
            // Visibility is switched only while the button is gone, so the menu item is shown
            // together with it.
            if (activity.previewButton.getVisibility() == View.GONE) {
                activity.previewMenuItem.setVisible(true);
                activity.previewButton.setVisibility(View.VISIBLE);
                Log.d("PickerPhotoActivity", "btPreview is VISIBLE");
            }
        }

        // This uses the activity's previewMenuItem, which stays null until onCreateOptionsMenu has
        // run.
        activity.previewMenuItem.setTitle(activity.getString(R.string.picked_photos_done,activity.photoSelector.getSelectedCount(),activity.optionalPhotoSize));
        activity.previewButton.setText(activity.getString(R.string.picked_photos_preview,activity.photoSelector.getSelectedCount(),activity.optionalPhotoSize));

        Log.d("PickerPhotoActivity", activity.photoSelector.getSelectedCount()+"");

        return true;
    }
}
