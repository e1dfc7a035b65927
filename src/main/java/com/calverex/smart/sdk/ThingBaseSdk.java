/*
 * Holds process-wide static settings for the SDK: the Application, a latitude/longitude pair, a
 * location switch flag and the SaaS flavor, each read and written through static accessors without
 * validation. The Application is resolved lazily, so a value passed to setApplication wins, and
 * otherwise the first getApplication call reflects into ActivityThread and caches what it finds.
 * The event bus and the fallback Application come from ThingSdk.
 */
package com.calverex.smart.sdk;

import android.app.Application;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import com.calverex.smart.android.network.FenriRaNetWork;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ThingBaseSdk {

    private static final String TAG = "TuyaSdk";
    private static String latitude;
    private static String longitude;
    private static boolean locationSwitch = true;
    private static Application mApplication;
    private static SaasSdkType saasSdkType = SaasSdkType.HOME_SDK;

    /**
     * Synchronized so concurrent first calls resolve and cache once; if reflection and the
     * fallback both yield null, nothing is cached and the next call retries.
     */
    public static synchronized Application getApplication() {
        if(mApplication == null) {
            mApplication = getSystemApp();
        }
        return mApplication;
    }

    public static EventBus getEventBus() {
        return ThingSdk.getEventBus();
    }

    public static String getLatitude() {
        // Null or empty latitude reads as "0.0", for example before setLatAndLong is ever called.
        return TextUtils.isEmpty(latitude) ? "0.0" : latitude;
    }

    public static String getLongitude() {
        return TextUtils.isEmpty(longitude) ? "0.0" : longitude;
    }

    public static SaasSdkType getSaasSdkType() {
        return saasSdkType;
    }

    // Reads the initial Application from ActivityThread via reflection, falling back to the SDK's one.
    private static Application getSystemApp() {
        Application app;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Field mInitialApplication = activityThreadClass.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            app = (Application) mInitialApplication.get(activityThread);
        } catch (Exception e) {
            // Any reflection failure (missing class, method or field, or denied access) lands
            // here.
            return ThingSdk.getApplication();
        }
        return app;
    }

    public static boolean isForeignAccount() {
        String region = FenriRaNetWork.getRegion();
        // Only "AY" and "SH" count as domestic; any other code, including an empty one, is
        // foreign, and a null region makes the string switch throw.
        switch (region) {
            case "AY":
            case "SH": {
                return false;
            }
        }
        return true;
    }

    public static void setApplication(Application application) {
        ThingBaseSdk.mApplication = application;
    }

    public static boolean getLocationSwitch() {
        return locationSwitch;
    }

    /**
     * Stored as given, so passing null or "" makes the getters report "0.0".
     */
    public static void setLatAndLong(String latitudeStr, String longitudeStr) {
        latitude = latitudeStr;
        longitude = longitudeStr;
    }

    public static void setLocationSwitch(boolean locationSwitch) {
        ThingBaseSdk.locationSwitch = locationSwitch;
    }

    public static void setSaasSdkType(SaasSdkType saasSdkType) {
        ThingBaseSdk.saasSdkType = saasSdkType;
    }
}
