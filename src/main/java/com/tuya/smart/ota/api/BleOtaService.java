/*
 * Abstract service contract: subclasses build an OTA session for a device uuid and return it as an
 * Object.
 */
package com.tuya.smart.ota.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class BleOtaService extends MicroService {
    public abstract Object createOtaSession(Context mContext, String uuid);
}
