/*
 * Runs as a startup pipeline step that copies the notification id and notification object from the
 * app-wide ServiceNotification into the BLE library's BleServiceNotification, so the BLE library
 * holds the same id and notification.
 */
package com.tuya.smart.bleconfig;

import com.inuker.bluetooth.library.BleServiceNotification;
import com.calverex.smart.sdk.constant.ServiceNotification;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
public class BlePipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        BleServiceNotification.getInstance().setNotification(ServiceNotification.getInstance().getNotificationId(), ServiceNotification.getInstance().getNotification());
    }
}
