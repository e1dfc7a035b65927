/*
 * Row model extending NormaItem with a three-state check status, a subtitle, and clickable and
 * arrow flags. updateValues scans the given array and sends each CHECK_STATUS element to the
 * status and each String to the subtitle. It returns true if any of them changed a stored value;
 * other element types are ignored, and a null or empty array returns false.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.adapter.item.NormaItem;

public class ButtonMessageItem extends NormaItem {
    public CHECK_STATUS checkboxStatus;

    /**
     * This enum is nested here, so updateValues reacts only to this type's constants, not to
     * same-named enums in other classes.
     */
    public enum CHECK_STATUS {NONE, ON, OFF}

    public boolean isClickable;
    public boolean isShowArrow = true;
    public String subTitle;


    @Override
    public boolean updateValues(Object[] objects) {
        if (objects == null || objects.length <= 0) {
            return false;
        }
        boolean isUpdate = false;
        for (Object obj : objects) {
            if (obj instanceof CHECK_STATUS) {
                // The flag is combined, so the result reports a change by any matching element.
                isUpdate = updateCheckBoxStatus((CHECK_STATUS) obj) || isUpdate;
            } else if (obj instanceof String) {
                isUpdate = updateSubTitle((String) obj) || isUpdate;
            }
        }
        return isUpdate;
    }

    private boolean updateCheckBoxStatus(CHECK_STATUS status) {
        if (checkboxStatus != status) {
            setCheckStatus(status);
            return true;
        } else {
            return false;
        }
    }

    private boolean updateSubTitle(String subTit) {
        // Works whether or not subTitle has been set before.
        if (!subTit.equals(subTitle)) {
            subTitle = subTit;
            return true;
        } else {
            return false;
        }
    }

    public CHECK_STATUS getCheckStatus() {
        return checkboxStatus;
    }

    public void setCheckStatus(CHECK_STATUS checkStatus) {
        this.checkboxStatus = checkStatus;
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
