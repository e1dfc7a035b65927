package com.calverex.smart.ipc.panel.api;

/**
 * A custom setting of the camera settings page that an app module hands the camera UI service:
 * the setting item's name and whether the page shows it.
 */
public class ThingCameraSettingConfigBean {

    private final String itemName;
    private final boolean show;

    public ThingCameraSettingConfigBean(String itemName, boolean show) {
        this.itemName = itemName;
        this.show = show;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isShow() {
        return show;
    }
}
