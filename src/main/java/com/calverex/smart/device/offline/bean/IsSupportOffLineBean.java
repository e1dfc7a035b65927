/*
 * Holds one flag for whether an offline reminder is on; it stays false until the setter is called.
 */
package com.calverex.smart.device.offline.bean;

public class IsSupportOffLineBean {
    private boolean offlineReminder;


    public boolean isOfflineReminder() {
        return offlineReminder;
    }

    public void setOfflineReminder(boolean offlineReminder) {
        this.offlineReminder = offlineReminder;
    }
}
