/*
 * Row model extending NormaItem with an icon resource id, a red-dot flag, and clickable and arrow
 * flags. updateValues always returns false, so each field changes only through its setter. The
 * arrow is shown by default, the icon id starts at 0 and the dot starts off.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.adapter.item.NormaItem;

public class ClickAndIconWithRedDotItem extends NormaItem {
    public boolean isClickable;
    public boolean isShowArrow = true;
    public int iconResId;
    public boolean showRedDot;


    @Override
    public boolean updateValues(Object[] objects) {
        return false;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }


    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
