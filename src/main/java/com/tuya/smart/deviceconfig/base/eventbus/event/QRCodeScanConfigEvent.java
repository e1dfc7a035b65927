/*
 * Listener contract receiving a QRCodeScanConfigModel through its onEvent method.
 */
package com.tuya.smart.deviceconfig.base.eventbus.event;

import unnamed.QRCodeScanConfigModel;

public interface QRCodeScanConfigEvent {
    void onEvent(QRCodeScanConfigModel event);
}
