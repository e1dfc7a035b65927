package com.calverex.smart.commonbiz.business;

/**
 * The places whose business entries the cloud can switch on or off per home; each is sent and
 * answered under its type key.
 */
public enum BusinessEntryType {
    ENTRY_TYPE_HOME_BANNER_CARDS("home_banner_cards"),
    ENTRY_TYPE_INTELLIGENCE_TAB_CARDS("intelligence_tab_cards"),
    ENTRY_TYPE_MINI_APP("mini_app");

    private final String type;

    BusinessEntryType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
