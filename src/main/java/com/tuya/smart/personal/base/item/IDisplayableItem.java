/*
 * Describes an entry a list can show: its key, its texts and icon URL, its enabled and checked
 * state, and a NORMAL or CHOOSE display mode.
 */
package com.tuya.smart.personal.base.item;

public interface IDisplayableItem {

    String getKey();
    String getTitle();
    String getSubtitle();
    String getDescription();
    String getIconUrl();
    boolean isEnabled();
    void setChecked(boolean isChecked);
    void setMode(IDisplayableItem.MODE mode);
    IDisplayableItem.MODE getMode();

    public static enum MODE {
        NORMAL,
        CHOOSE
    }
}
