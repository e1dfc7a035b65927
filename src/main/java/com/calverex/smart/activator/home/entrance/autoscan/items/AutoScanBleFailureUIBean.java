package com.calverex.smart.activator.home.entrance.autoscan.items;

/** The "nothing found" item of the Bluetooth page style, with its subtitle (missing in the first commit). */
public class AutoScanBleFailureUIBean extends AutoScanErrorItemUIBean {
    private String subtitle;

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
}
