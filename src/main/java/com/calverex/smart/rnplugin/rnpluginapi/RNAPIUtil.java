package com.calverex.smart.rnplugin.rnpluginapi;

import com.facebook.react.modules.systeminfo.ReactNativeVersion;

import java.util.Map;

/**
 * The React Native version that the app's panels run on, as the SDK reports it to the cloud.
 */
public class RNAPIUtil {

    /**
     * @return the version as major.minor.patch
     */
    public static String getReactNativeVersion() {
        Map<String, Object> version = ReactNativeVersion.VERSION;
        return version.get("major") + "." + version.get("minor") + "." + version.get("patch");
    }
}
