/*
 * Discovery contract: start a scan for chosen scan types or for BLE only, bind an Activity, and
 * stop scanning.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.calverex.smart.android.ble.api.ScanType;

public interface ITyDiscover {

    void startScan(IResponse response, ScanType... scanType);

    void startBleScan(IResponse response);

    void setActivity(Activity activity);

    void stopScan();

}
