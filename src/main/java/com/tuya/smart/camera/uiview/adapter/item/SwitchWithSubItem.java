/*
 * On/off row with a subtitle, extending NormaItem. updateValues looks only at the first element: a
 * Boolean replaces isOpen and returns whether it differed. A null or empty array, or any other
 * first element, returns false. Example: with isOpen false, {true, "x"} sets isOpen to true and
 * returns true, and "x" is ignored; the subtitle changes only through setSubTitle.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.adapter.item.NormaItem;

public class SwitchWithSubItem extends NormaItem {
    public boolean isOpen;
    public String subTitle;

    @Override
    public boolean updateValues(Object[] objects) {
        if (objects != null) {
            if (objects.length < 1) {
                return false;
            }
            if (objects[0] instanceof Boolean) {
                return updateCheckStatus((Boolean) objects[0]);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean updateCheckStatus(boolean b) {
        if (isOpen != b) {
            isOpen = b;
            return true;
        } else {
            return false;
        }

    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
