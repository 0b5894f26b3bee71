package com.wechat.photopicker.entity;

/**
 * One image of the device's MediaStore: its file path and whether it is picked.
 */
public class PhotoInfo {
    private final String path;
    private boolean selected;

    public PhotoInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
