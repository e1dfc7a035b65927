// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library;

import android.app.Notification;

/** Keeps the notification that the library's foreground service shows while it talks to devices. */
public class BleServiceNotification {
    private static final BleServiceNotification INSTANCE = new BleServiceNotification();
    private int notificationId;
    private Notification notification;

    public static BleServiceNotification getInstance() {
        return INSTANCE;
    }

    public void setNotification(int id, Notification notification) {
        this.notificationId = id;
        this.notification = notification;
    }
}
