package com.tuya.smart.rnplugin.tyrctpanelmanager;

/** A panel that opens the data-point timers with their filter switch (enableFilter). */
public interface IGotoAlarm {

    void gotoDpAlarm(String data, String category, int repeat, boolean enableFilter, int themeColor);

    void gotoBleDpAlarm(String data, String category, int repeat, boolean enableFilter, int themeColor);
}
