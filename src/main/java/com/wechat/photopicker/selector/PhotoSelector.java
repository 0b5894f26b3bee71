/*
 * Keeps the ordered list of picked photo paths under a fixed limit and flips each photo's own
 * selected flag to match. An optional listener hears about each change.
 */
package com.wechat.photopicker.selector;

import com.wechat.photopicker.entity.PhotoInfo;
import com.wechat.photopicker.listener.SelectionListener;

import java.util.ArrayList;

/**
 * The picked photo paths, in the order picked, up to maxCount.
 */
public class PhotoSelector {
    private final int maxCount;
    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private SelectionListener selectionListener;

    public PhotoSelector(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ArrayList<String> getSelectedPhotos() {
        // Returns the internal list itself, not a copy.
        return selectedPhotos;
    }

    public int getSelectedCount() {
        return selectedPhotos.size();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Picks or unpicks the photo. Returns false, changing nothing, when picking it would exceed
     * maxCount.
     */
    public boolean toggle(int position, PhotoInfo photo) {
        boolean select = !photo.isSelected();
        // Only picking is limited, and unpicking always succeeds. With a maxCount of 0 or below,
        // every pick is refused.
        if (select && selectedPhotos.size() >= maxCount) {
            return false;
        }
        photo.setSelected(select);
        if (select) {
            selectedPhotos.add(photo.getPath());
        } else {
            // Removes by path: the first equal entry goes.
            selectedPhotos.remove(photo.getPath());
        }
        if (selectionListener != null) {
            // Called after both the flag and the list have changed, with the new count.
            selectionListener.onSelectionChanged(position, photo, select, selectedPhotos.size());
        }
        return true;
    }
}
