package com.calverex.smart.camera.middleware;

import com.calverex.smart.android.network.ThingApiParams;

/**
 * The camera modules' cloud requests: an API of a version, signed in, with one posted value.
 */
public class CameraApiParamsUtil {

    public static ThingApiParams createParams(String apiName, String apiVersion, String key, Object value) {
        ThingApiParams params = new ThingApiParams(apiName, apiVersion);
        params.sessionRequire = true;
        params.putPostData(key, value);
        return params;
    }
}
