/*
 * Supplies BLE OTA sessions: each createOtaSession call builds a new BleOtaSession for the given
 * context and device id.
 */
package com.tuya.smart.bleota;

import android.content.Context;

import com.tuya.smart.ota.api.BleOtaService;

import unnamed.BleOtaSession;

public class BleOtaServiceImpl extends BleOtaService {

    @Override
    public Object createOtaSession(Context context, String devId) {
        return new BleOtaSession(context, devId);
    }

}
