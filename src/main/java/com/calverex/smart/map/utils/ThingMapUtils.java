/*
 * Decides whether a map can be shown, by checking which map service is registered and whether the
 * app manifest holds a value under the matching key metadata name. isMapServiceAvailable checks
 * the Huawei package flag first, then the Google service, then the Amap service. Some metadata
 * names are kept Base64-encoded in public static fields and are decoded before the two metadata
 * helpers look them up.
 */
package com.calverex.smart.map.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * 地图sdk工具
 */
public class ThingMapUtils {

    /**
     * URL-safe Base64 text that hasAmapKey decodes into the manifest metadata name it looks up;
     * being public and non-final, it can be reassigned before the check.
     */
    public static String amapApiKeyEncoded = "Y29hBoWnRXBeRSPxZuXxEkYdrUqjlK";

    public static String googleApiKeyEncoded = "Y24kDrczy4yqNS6fjnDid9ogPhcqal3RISryH1RD";

    /**
     * Decodes with the platform default charset; if decoding throws, the input comes back
     * unchanged, so callers cannot tell a failed decode from plain text.
     */
    public static String decodeBase64(String encodeString) {
        try {
            byte[] bytes = Base64.decode(encodeString, Base64.URL_SAFE);
            encodeString = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("checkAmapKey", "base_amap_key: " + encodeString);
        }
        return encodeString;
    }

    /**
     * False when the encoded name is empty, decodes to empty, or the app metadata has no non-empty
     * value under the decoded name.
     */
    public static boolean hasAmapKey() {
        if (TextUtils.isEmpty(amapApiKeyEncoded)) return false;
        String key = decodeBase64(amapApiKeyEncoded);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String mapApiKey = getMetaDataFromApp(key);
        return !TextUtils.isEmpty(mapApiKey);
    }

    public static boolean hasGoogleKey() {
        String mapApiKey = getMetaDataFromApp("com.google.android.geo.API_KEY");
        return !TextUtils.isEmpty(mapApiKey);
    }

    /**
     * Huawei packages pass with no key check; others look up the decoded name in the metadata of
     * the given context's package.
     */
    public static boolean hasGeoFenceKey(Context context) {
        boolean isHwPkg = PackConfig.getBoolean("is_huawei_pkg", false);
        if (isHwPkg) {
            return true;
        }
        String key = decodeBase64(googleApiKeyEncoded);
        String mapApiKey = getMetaDataFromContext(key, context);
        return !TextUtils.isEmpty(mapApiKey);
    }

    public static boolean isMapServiceAvailable() {
        if (PackConfig.getBoolean("is_huawei_pkg", false)) {
            return MicroContext.getService(AbsHWmapService.class.getName()) != null;
        }
        // Once a Google service is registered, the result rests only on the Google key; the Amap
        // branch runs only when no Google service exists.
        if (MicroContext.getService(AbsGoogleMapService.class.getName()) != null)
            return hasGoogleKey();
        return MicroContext.getService(AbsAmapService.class.getName()) != null && hasAmapKey();
    }

    /**
     * Returns the string stored under name, null if that key is absent, or an empty string if the
     * lookup throws, for example when the app has no metadata bundle.
     */
    private static String getMetaDataFromApp(String name) {
        String appMetaData = "";
        try {
            ApplicationInfo appInfo = ThingBaseSdk.getApplication().getPackageManager()
                    .getApplicationInfo(ThingBaseSdk.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            appMetaData = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appMetaData;
    }

    /**
     * The name the family screens call: a map service is available.
     */
    public static boolean isMapSupported() {
        return isMapServiceAvailable();
    }

    /**
     * Same lookup and results as getMetaDataFromApp, but through the given context's package
     * manager and package name.
     */
    public static String getMetaDataFromContext(String name, Context context) {
        String appMetaData = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appMetaData = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appMetaData;
    }
}
