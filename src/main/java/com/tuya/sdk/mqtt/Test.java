/*
 * Prints and logs a client id made of the client name, "_mb_", the device id, an underscore, and
 * the Base64 MD5 of two joined strings.
 */
package com.tuya.sdk.mqtt;

import android.util.Log;

import com.calverex.smart.android.common.utils.MD5Util;

public class Test {
    public static void main(String[] args) {
        String clientId = "com.tuya.smart";
        String buildModel = "YOUR_DEVICE_ID";
        String fullClientId = clientId + "_mb_" + buildModel + "_" + MD5Util.md5AsBase64("YOUR_SESSION_SECRET" + "YOUR_SALT");
        System.out.println(fullClientId);
        Log.d("clientId", fullClientId);
    }

}
