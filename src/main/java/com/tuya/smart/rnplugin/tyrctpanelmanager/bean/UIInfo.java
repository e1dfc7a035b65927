package com.tuya.smart.rnplugin.tyrctpanelmanager.bean;

/** A panel's ui and its ui id ("ui_version"). */
public class UIInfo {
    private final String ui;
    private final String uiId;

    public UIInfo(String ui, String uiId) {
        this.ui = ui;
        this.uiId = uiId;
    }

    public String getUi() {
        return ui;
    }

    public String getUIID() {
        return uiId;
    }
}
