/*
 * Pairs a gateway bean with its online flag for delivery to subscribers. Both values are public
 * and have setters, so a receiver can change them after the event is built.
 */
package com.tuya.sdk.device.event;

import com.calverex.smart.android.hardware.bean.HgwBean;

public class HgwUpdateEventModel {

    public HgwBean getGw() {
        return gw;
    }

    public void setGw(HgwBean gw) {
        this.gw = gw;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isOnline;

    public HgwBean gw;

    /**
     * Assigns the bean as given, and null is not rejected.
     */
    public HgwUpdateEventModel(HgwBean hgwBean,boolean online) {
        this.gw = hgwBean;
        this.isOnline = online;

    }
}
