/*
 * Holds two bulb flags, whether a bulb is supported and whether it is open, both false until set.
 */
package com.tuya.cameralib.sdk.bean;

public class PanelBean {
    boolean isSupportBulb;
    boolean isBulbOpen;

    public boolean isSupportBulb() {
        return isSupportBulb;
    }

    public void setSupportBulb(boolean supportBulb) {
        isSupportBulb = supportBulb;
    }

    public boolean isBulbOpen() {
        return isBulbOpen;
    }

    public void setBulbOpen(boolean bulbOpen) {
        isBulbOpen = bulbOpen;
    }
}
