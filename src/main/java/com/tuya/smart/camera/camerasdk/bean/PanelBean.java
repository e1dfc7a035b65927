/*
 * Holds two bulb flags: whether a bulb is supported and whether it is on. Both fields are
 * package-private and start as false.
 */
package com.tuya.smart.camera.camerasdk.bean;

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
