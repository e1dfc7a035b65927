package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.adapter.item.NormaItem;

/**
 * On/off row; updateValues reads only the first element.
 */
public class SwitchItem extends NormaItem {

    public SwitchItem() {

    }

    @Override
    public boolean updateValues(Object[] objects) {
        // Only a Boolean first element can change the state; null, empty or other types report no
        // change.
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

    /**
     * Returns true only when the new value differs from the stored one.
     */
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

    public boolean isOpen;

    public boolean notSynchronized;

    /**
     * True while the device has not confirmed the row's value; the row then shows its alert mark.
     */
    public boolean isNotSynchronized() {
        return notSynchronized;
    }

    /**
     * Takes styled text too; the row keeps it as a string.
     */
    public void setTitle(CharSequence title) {
        setTitle(title == null ? null : title.toString());
    }
}
