/*
 * Pairs two UpgradeInfoBean entries, one held as gw and one as dev, through plain getters and
 * setters. Either stays null until its setter is called.
 */
package com.tuya.smart.android.device.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

public class HardwareUpgradeBean {

    public UpgradeInfoBean getDev() {
        return dev;
    }

    public UpgradeInfoBean getGw() {
        return gw;
    }

    public void setDev(UpgradeInfoBean dev) {
        this.dev = dev;
    }

    public void setGw(UpgradeInfoBean gw) {
        this.gw = gw;
    }

    private UpgradeInfoBean gw;
    private UpgradeInfoBean dev;

}
