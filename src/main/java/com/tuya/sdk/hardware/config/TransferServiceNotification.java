/*
 * Process-wide holder for a notification and its numeric id. HardwareBusinessPlugin fills it at
 * application start. Until then the id keeps its built-in default and the notification is null.
 */
package com.tuya.sdk.hardware.config;

import android.app.Notification;

public class TransferServiceNotification {

    private static final TransferServiceNotification mServiceNotication = new TransferServiceNotification();
    private Notification mNotification;
    private int mGetNotificationId = 2018062716;

    public static TransferServiceNotification getInstance() {
        return mServiceNotication;
    }

    /**
     * Both values are replaced together, and a null notification is stored as given.
     */
    public void setNotification(int id, Notification notification) {
        this.mNotification = notification;
        this.mGetNotificationId = id;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public int getNotificationId() {
        return mGetNotificationId;
    }

}
