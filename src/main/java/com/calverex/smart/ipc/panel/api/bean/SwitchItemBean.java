/*
 * Mutable holder for a settings row with a title and an on/off state, and one of the
 * SettingItemBean row types; the state starts false.
 */
package com.calverex.smart.ipc.panel.api.bean;

/**
 * 开关item实体类
 */

public class SwitchItemBean implements SettingItemBean{
    private String title;
    private boolean isOpen;

    public String getTitle() {
        return title;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
