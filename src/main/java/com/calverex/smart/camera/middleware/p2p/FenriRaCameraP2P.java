package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.sdk.ThingSdk;

/**
 * The base of the middleware's P2P cameras that keep a device's camera SDK preferences: they are
 * opened on first use (getSpUtil), which the home's camera tiles do ahead of connecting.
 */
public abstract class FenriRaCameraP2P implements IFenriRaCameraP2P<Object> {

    protected final String devId;
    private SharedPreferences spUtil;

    protected FenriRaCameraP2P(String devId) {
        this.devId = devId;
    }

    /** The device's camera SDK preferences, opened on first use. */
    public SharedPreferences getSpUtil() {
        if (spUtil == null) {
            spUtil = ThingSdk.getApplication().getSharedPreferences("camera_sdk_" + devId, Context.MODE_PRIVATE);
        }
        return spUtil;
    }
}
