/*
 * Requests a camera pairing QR code from Wi-Fi credentials, answering through a callback.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.relation.api.callback.IDataCallBack;

public interface ICameraQRCodeModel {

    void requestQrCode(String ssid, String password, String keyBase, IDataCallBack cb);
}
