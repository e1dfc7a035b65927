/*
 * Contract with one operation, which scans for a device given a uid and a local key.
 */
package com.tuya.smart.tuyaconfig.base.model;

public interface IDeviceScanModel {
    void scanDevice(String uid, String localKey);
}
