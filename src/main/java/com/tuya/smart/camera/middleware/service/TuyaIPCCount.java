/*
 * Component service that answers with a fixed identifier and version string and only writes a log
 * line on init.
 */
package com.tuya.smart.camera.middleware.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCount;

import com.calverex.smart.camera.utils.L;
import unnamed.AbstractIpcCount;

/**
 * ComponentService Count 相关实现
 * <p>
 * ComponentService Count
 */
@Keep
public class TuyaIPCCount extends AbstractIpcCount implements ITuyaIPCCount {
    public static final String TAG = "TuyaIPCCount";

    @Override
    public Object identifier() {
        // Each call returns the same constant, so the identifier never varies between instances.
        return "5";
    }

    @Override
    public void init(Context context) {
        L.log(TAG, "init TuyaIPCCount");
    }

    @Override
    public String version() {
        return "3.32.5";
    }

}
