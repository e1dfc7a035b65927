package com.calverex.smart.luncherwidget.bean;

import android.graphics.Bitmap;

/**
 * One device or group on the launcher widget: its id, name, icon, place in the home's order, and
 * whether it is online and switched on.
 */
public class WidgetItemBean {
    private String id;
    private String name;
    private Bitmap icon;
    private String iconUrl;
    private int sortOrder;
    private boolean online;
    private boolean switchOn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    /**
     * The row's key for the widget's list: it changes when what the row shows changes (name,
     * online, switch), so a changed item gets a new row.
     */
    public long getCacheKey() {
        return java.util.Objects.hash(id, name, online, switchOn);
    }
}
