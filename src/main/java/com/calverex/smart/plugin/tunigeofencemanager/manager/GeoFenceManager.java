/*
 * Single entry point for geofence work in this plugin. A lazily created singleton decides once,
 * from a build flag and a manifest meta-data check, whether geofencing is supported, and keeps
 * that in geofenceSupported. registerGeoFence, unregisterGeoFence and changeGeofenceStatus check
 * the argument and that flag, pick an IGeoFenceImplListener through GeoFenceImplFactory from the
 * business type, and hand the request over; outcomes reach the caller through
 * GeoFenceManagerListener. It also opens the permission and map pages through UrlRouter and
 * exposes the shared type mapping and the count limit.
 */
package com.calverex.smart.plugin.tunigeofencemanager.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigeofencemanager.R;
import com.calverex.smart.plugin.tunigeofencemanager.bean.Geofence;
import com.calverex.smart.plugin.tunigeofencemanager.bean.IGeoFenceImplListener;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * 地理围栏管理类
 */

public class GeoFenceManager {

    /**
     * Assigned only in the constructor and never changed afterwards; it gates register,
     * unregister, status changes and isBusinessSupported.
     */
    private boolean geofenceSupported;

    /**
     * Null-checked before use; when null, isMaxLimitReached reports false.
     */
    private final IThingGeoFenceOperatePlugin geoFenceOperatePlugin;

    private GeoFenceManager() {
        geoFenceOperatePlugin = PluginManager.service(IThingGeoFenceOperatePlugin.class);
        // Support needs the build flag and, only when that flag is true, the package check; with
        // the flag false the check never runs.
        geofenceSupported = PackConfig.getBoolean("is_geofence_support", false);
        if (geofenceSupported) {
            geofenceSupported = checkIfHasGeoFence();
        }
    }

    /**
     * The holder class is initialized on the first call, so the constructor and its support check
     * run lazily and once, under the JVM's class-initialization locking.
     */
    public static GeoFenceManager getInstance() {
        return SingleInstance.instance;
    }

    // 单例
    private static class SingleInstance {
        private static final GeoFenceManager instance = new GeoFenceManager();
    }

    /**
     * Translates the caller's type to the value addGeoFence is given: 0 becomes 1, 1 becomes 2,
     * and any other value, e.g. 5, becomes 0. Public because GeoFenceSceneImpl uses it.
     */
    public int mapGeofenceType(int type) {
        int geoFenceType = 0;
        switch (type) {
            case 0: {
                geoFenceType = 1;
                break;
            }
            case 1: {
                geoFenceType = 2;
                break;
            }
        }
        return geoFenceType;
    }

    /**
     * 请求权限
     */
    public void requestPermission(Context context) {
        Bundle bundle = new Bundle();
        // Empty bundle; request code 0x101 differs from the 0x100 used by openMapGeofence.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "request_permission_activity", bundle, 0x101));
    }

    public boolean isBusinessSupported(String businessType) {

        // 场景默认是可以使用的
        boolean supportScene = true;
        // A type the factory doesn't recognise leaves supportScene true, so the result depends
        // only on geofenceSupported; "bleLockScene" instead asks that implementation's isSupport.
        IGeoFenceImplListener impl = GeoFenceImplFactory.getImplByBusinessType(businessType);
        if (impl != null) {
            supportScene = impl.isSupport();
        }
        return geofenceSupported && supportScene;

    }

    /**
     * 打开地图地理围栏页面
     */
    public void openMapGeofence(Context context, Bundle bundle) {
        // Routes to the map_geofence page with the caller's bundle and request code 0x100.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "map_geofence", bundle, 0x100));
    }

    /**
     * Checks run in the order null argument, global support, then count limit, and the first
     * failure ends the call with one onError; the listener must be non-null since it is called
     * without a check.
     */
    public void registerGeoFence(Geofence geofence, GeoFenceManagerListener listener) {
        if (geofence == null) {
            listener.onError(TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }
        if (!geofenceSupported) {
            listener.onError(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
            return;
        }
        if (isMaxLimitReached()) {
            listener.onError(TUNIPluginError.MAPKIT_GEOFENCE_MAX_LIMIT_EXCEEDED);
            return;
        }
        IGeoFenceImplListener impl = null;
        // Without business info the null type selects the scene implementation; the business info,
        // possibly null, is still passed on.
        if (geofence.businessInfo == null) {
            impl = GeoFenceImplFactory.getImplByBusinessType(null);
        } else {
            impl = GeoFenceImplFactory.getImplByBusinessType(geofence.businessInfo.businessType);
        }
        if (impl != null) {

            // 执行注册
            impl.registerGeoFence(geofence.info, geofence.businessInfo, listener);
        } else {
            listener.onError(TUNIPluginError.MAPKIT_GEOFENCE_UNKNOW_BUSINESS_TYPE);
        }
    }

    /**
     * Unlike registration there is no count limit check, so removal still works when the limit is
     * exceeded; only the geofence id is forwarded.
     */
    public void unregisterGeoFence(Geofence geofence, GeoFenceManagerListener listener) {
        if (geofence == null) {
            listener.onError(TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }
        if (!geofenceSupported) {
            listener.onError(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
            return;
        }
        IGeoFenceImplListener impl = null;
        if (geofence.businessInfo == null) {
            impl = GeoFenceImplFactory.getImplByBusinessType(null);
        } else {
            impl = GeoFenceImplFactory.getImplByBusinessType(geofence.businessInfo.businessType);
        }
        if (impl != null) {
            // geofence.info must be set here; an empty id is rejected by the scene implementation
            // with an incorrect-parameter error.
            String uuid = geofence.info.geofenceId;

            // 执行注销
            impl.unRegisterGeoFence(uuid, listener);
        } else {
            listener.onError(TUNIPluginError.MAPKIT_GEOFENCE_UNKNOW_BUSINESS_TYPE);
        }
    }

    /**
     * Same null, support and dispatch steps as unregistering, but the whole Geofence is forwarded
     * to the implementation.
     */
    public void changeGeofenceStatus(Geofence geofence, GeoFenceManagerListener listener) {
        if (geofence == null) {
            listener.onError(TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }
        if (!geofenceSupported) {
            listener.onError(TUNIPluginError.MAPKIT_GEOFENCE_NO_SUPPORT);
            return;
        }
        IGeoFenceImplListener impl = null;
        if (geofence.businessInfo == null) {
            impl = GeoFenceImplFactory.getImplByBusinessType(null);
        } else {
            impl = GeoFenceImplFactory.getImplByBusinessType(geofence.businessInfo.businessType);
        }
        if (impl != null) {

            // 执行状态变更
            impl.changeGeofenceStatus(geofence, listener);
        } else {
            listener.onError(TUNIPluginError.MAPKIT_GEOFENCE_UNKNOW_BUSINESS_TYPE);
        }
    }

    public boolean isMaxLimitReached() {
        // Compares the plugin's current count strictly with 20: at 20 geofences registration still
        // proceeds, at 21 it is blocked. Without the plugin the limit is never reported.
        return geoFenceOperatePlugin != null && geoFenceOperatePlugin.getGeoFenceOperateInstance().getGeoFenceCount() > 20;
    }

    /**
     * Reads a string from the application's manifest meta-data; returns "" when the package lookup
     * fails, while Bundle.getString yields null for an absent key.
     */
    private String getMetaData(String key) {
        String data = "";
        try {
            ApplicationInfo applicationInfo = ThingBaseSdk.getApplication().getPackageManager().getApplicationInfo(ThingBaseSdk.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data
            data = applicationInfo.metaData != null ? applicationInfo.metaData.getString(key) : "";
        } catch (PackageManager.NameNotFoundException e) {
            data = "";
            e.printStackTrace();
        }
        return data;
    }

    private boolean checkIfHasGeoFence() {

        // This build flag alone is enough to treat geofencing as available, skipping the meta-data
        // check.
        boolean isHuaweiPkg = PackConfig.getBoolean("is_huawei_pkg", false);
        if (isHuaweiPkg) {
            return true;
        }

        // The meta-data key comes from a string resource stored URL-safe Base64 encoded; an empty
        // value, or null for an absent key, means no support.
        String stringResourceName = decodeBase64(ThingBaseSdk.getApplication().getString(R.string.stringResourceId));
        String data = getMetaData(stringResourceName);

        return !TextUtils.isEmpty(data);
    }

    /**
     * 解码，失败时返回原字符串
     */
    private String decodeBase64(String apikey) {
        // Base64.decode throws IllegalArgumentException on malformed input; the catch then leaves
        // this initial value as the result.
        String decodeApiKey = apikey;
        try {
            byte[] decodeApiKeys = Base64.decode(apikey, Base64.URL_SAFE);
            // Decoded bytes become text with the platform default charset.
            decodeApiKey = new String(decodeApiKeys);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeApiKey;
    }

    /**
     * Outcome callback passed through the manager's checks to each implementation; errors carry a
     * TUNIPluginError code.
     */
    public interface GeoFenceManagerListener {
        public void onSuccess();

        public void onError(TUNIPluginError error);
    }


}
