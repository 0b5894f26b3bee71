package com.wechat.photopicker.listener;

import com.wechat.photopicker.entity.PhotoInfo;

/**
 * Told after a photo is picked or unpicked, with the number now picked.
 */
public interface SelectionListener {
    boolean onSelectionChanged(int position, PhotoInfo photoInfo, boolean selected, int currentSelected);
}
