package com.tuya.smart.ota.api;

import android.content.Context;

import unnamed.BaseService;

/**
 * Subclasses create an OTA session for the device identified by uuid; the session is returned
 * untyped.
 */
public abstract class BleOtaService extends BaseService {
    public abstract Object createOtaSession(Context mContext, String uuid);
}
