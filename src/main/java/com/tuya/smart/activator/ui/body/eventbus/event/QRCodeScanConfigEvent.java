/*
 * Single-method callback contract for handling a posted QRCodeScanConfigData value.
 */
package com.tuya.smart.activator.ui.body.eventbus.event;

import unnamed.QRCodeScanConfigData;

public interface QRCodeScanConfigEvent {
    void onEvent(QRCodeScanConfigData event);
}
