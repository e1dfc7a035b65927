package com.tuya.smart.camera.camerasdk.util;

import android.content.Context;

/**
 * The camera settings kept on the phone (a shared preferences file of the given name): the camera
 * utilities' store under the older SDK's value names.
 */
public class SharedPreferencesUtil extends com.calverex.smart.camera.utils.SharedPreferencesUtil {

    public SharedPreferencesUtil(Context context, String name) {
        super(context, name);
    }

    public String getStringValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        putString(key, value);
    }
}
