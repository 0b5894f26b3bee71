package com.wechat.photopicker;

import android.os.Bundle;

/**
 * Picks several photos: up to MAX_PHOTOS less the "SELECTED_PHOTO_SIZE" the caller already has.
 * Returns them as "SELECTED_PHOTOS", like PickerOnePhotoActivity.
 */
public class PickerPhotoActivity extends PickerOnePhotoActivity {
    public static final int MAX_PHOTOS = 9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        optionalPhotoSize = photoSelector.getMaxCount();
    }
}
