/*
 * Switch command for one widget item: the item id and the target switch state. GridWidgetService
 * fills it with the inverse of the item's current state and serializes it to JSON for the click
 * intent.
 */
package com.tuya.smart.luncherwidget.bean;

public class ShortcutCommandBean {
    public String id;
    public boolean openSwitch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getOpenSwitch() {
        return openSwitch;
    }

    public void setOpenSwitch(boolean openSwitch) {
        this.openSwitch = openSwitch;
    }

    @Override
    public String toString() {
        return "ShortcutCommandBean{" +
                "id='" + id + '\'' +
                ", openSwitch=" + openSwitch +
                '}';
    }
}
