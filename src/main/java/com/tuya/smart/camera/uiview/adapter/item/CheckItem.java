package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.adapter.item.NormaItem;

/**
 * Single-choice row: a title, an optional subtitle and its check state; updateValues reads a
 * Boolean first element.
 */
public class CheckItem extends NormaItem {
    public boolean isChecked;
    public String subTitle;
    public boolean notSynchronized;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * True while the device has not confirmed the row's value; the row then shows its alert mark.
     */
    public boolean isNotSynchronized() {
        return notSynchronized;
    }

    @Override
    public boolean updateValues(Object[] objects) {
        if (objects == null || objects.length < 1 || !(objects[0] instanceof Boolean)
                || (Boolean) objects[0] == isChecked) {
            return false;
        }
        isChecked = (Boolean) objects[0];
        return true;
    }
}
