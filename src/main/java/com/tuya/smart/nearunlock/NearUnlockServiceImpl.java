/*
 * Connects the near-unlock API to geofence management, map screens and device checks. Status
 * queries run a fixed chain of checks and report the first failure as a numeric code, or report
 * success. These checks cover the map service, geofence support, location permission, location
 * service and Bluetooth. createGeoFence stores the caller's GeoFenceInfoCallBack in a field and
 * opens a map page through the router with request code 1003. onActivityResult later turns that
 * page's address, coordinates and radius into a MapLocationBean for the stored callback. Adding,
 * toggling and deleting geofences are passed straight to the GeoFenceManager singleton.
 */
package com.tuya.smart.nearunlock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.nearunlockapi.NearUnlockService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.tuya.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;
import com.calverex.stencil.utils.CheckPermissionUtils;

import unnamed.GeoFenceManager;
import unnamed.GeoFenceUtils;
import unnamed.HuaweiMapUtils;
import unnamed.BluetoothUtils;
import unnamed.LocationServiceUtils;
import com.calverex.smart.api.router.UrlRouter;

/**
 * <pre>
 *     desc   : 地理围栏的实现
 * </pre>
 */
public class NearUnlockServiceImpl extends NearUnlockService implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Holds the callback of the latest createGeoFence call, and each call replaces it.
     * onActivityResult delivers the map result or a 1005 failure here, and does nothing when the
     * field is null.
     */
    public GeoFenceInfoCallBack infoCallBack;

    @Override
    public int getUnlockStatus() {
        // The status value is the number of geofences the manager holds.
        return GeoFenceManager.getInstance().getGeofenceCount();
    }

    @Override
    public void registerStatusCallback(NearUnlockStatusCallBack callBack) {
        // When the manager's limit is reached, the callback gets failure 1004 and no status
        // change; otherwise it gets onStatusChanged(false).
        if (GeoFenceManager.getInstance().isGeofenceLimitReached()) {
            callBack.onFail(1004, "\u5730\u7406\u56f4\u680f\u8fbe\u5230\u4e0a\u9650");
            return;
        }
        callBack.onStatusChanged(false);
    }

    /**
     * 接收页面返回的位置信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code 1003 matches the map page opened in createGeoFence, and 10001 matches the
        // permission page opened there instead.
        if (requestCode == 1003) {
            // Only result code 56789 carries a picked location; any other result for 1003 is
            // ignored and the callback is not called.
            if (resultCode == 56789) {
                if (data == null) {
                    if (infoCallBack != null) {
                        infoCallBack.onFail(1005, "\u53c2\u6570\u4e0d\u5408\u6cd5");
                    }
                } else {
                    MapLocationBean mapLocationBean = new MapLocationBean();
                    mapLocationBean.setGeotitle(data.getStringExtra("address"));
                    MapLocationBean.CenterBean centerBean = new MapLocationBean.CenterBean();
                    // Missing extras default to 0, so an intent without "lat", "lng" or "radius"
                    // yields point 0,0 and radius 0 rather than a failure.
                    centerBean.setLatitude(data.getDoubleExtra("lat", 0));
                    centerBean.setLongitude(data.getDoubleExtra("lng", 0));
                    mapLocationBean.setRadius(data.getIntExtra("radius", 0));
                    mapLocationBean.setCenter(centerBean);
                    if (null != infoCallBack) {
                        infoCallBack.onLocationReceived(mapLocationBean);
                    }
                }

            }

        } else if (requestCode == 10001) {
            if (resultCode == 4097) {
                // This branch only logs the grant and does not reopen the map page, so
                // createGeoFence has to be called again.
                L.i("NearUnlockServiceImpl", "Permission ACCESS_BACKGROUND_PERMISSION granted.");
            }
        }
    }

    @Override
    public void createGeoFence(Activity activity, MapLocationBean locationBean, GeoFenceInfoCallBack callBack) {
        // The callback is stored before any early return, so later results reach it even if this
        // call launches nothing.
        infoCallBack = callBack;
        Bundle args = new Bundle();
        if (locationBean != null) {
            args.putDouble("lat", locationBean.getCenter().getLatitude());
            args.putDouble("lng", locationBean.getCenter().getLongitude());
            args.putString("address", locationBean.getGeotitle());
            // The radius is cast to int, so 150.9 is passed as 150.
            args.putInt("radius", (int) locationBean.getRadius());
        } else {
            // With no location given, the arguments come from the manager, and the check below
            // also covers a null bundle.
            args = GeoFenceManager.getInstance().getGeoFenceArgs();
        }
        // A null or empty bundle ends the call silently, and the callback is not notified.
        if (args == null || args.size() == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and higher the background location permission is requested first
            if (!GeoFenceUtils.hasBackgroundLocationPermission(activity)) {
                // The permission page opens with request code 10001, and the map page is not shown
                // in this call.
                UrlRouter.dispatch(UrlRouter.buildIntent(activity, "request_permission_activity",
                        new Bundle(), 10001));
                return;
            }
        }
        // The map page's answer arrives later in onActivityResult under request code 1003.
        UrlRouter.dispatch(UrlRouter.buildIntent(activity, "map_geofence", args, 1003));

    }

    @Override
    public void startGeoFenceService(Activity context) {
        // Opens this app's system settings details page; FLAG_ACTIVITY_NEW_TASK is set on the
        // intent.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        localIntent.setData(uri);
        context.startActivity(localIntent);
    }

    @Override
    public void addGeoFence(Activity activity, GeoFenceBean geofenceBean, NearUnlockStatusCallBack callBack) {
        L.e("NearUnlockServiceImpl", "addGeofenceForBLELock");
        GeoFenceManager.getInstance().addGeofenceForBLELock(activity, geofenceBean, callBack);
    }

    @Override
    public void setNearUnlockEnabled(Activity activity, String devId, String requestId, boolean isEnable,
                                     NearUnlockStatusCallBack callBack) {
        // The manager reports the outcome through the callback.
        GeoFenceManager.getInstance().setGeofenceEnabled(devId, requestId, isEnable, callBack);
    }

    @Override
    public void unregisterStatusCallback(NearUnlockStatusCallBack callBack) {
        // Reports onStatusChanged(true) when the app supports geofences, otherwise failure 1001.
        if (GeoFenceUtils.isGeoFenceSupported()) {
            callBack.onStatusChanged(true);
        } else {
            callBack.onFail(1001, "app\u4e0d\u652f\u6301\u5730\u7406\u56f4\u680f");
        }

    }

    @Override
    public void queryNearUnlockStatus(Activity activity, NearUnlockStatusCallBack callBack) {
        // Check that the required map service is present.
        if (GeoFenceUtils.isHuaweiMapDevice()) {
            // On Huawei map devices only the Huawei map's presence is checked; the support and
            // Google map checks apply to other devices.
            if (!HuaweiMapUtils.isHuaweiMapExists()) {
                callBack.onFail(1006, "huawei map\u4e0d\u5b58\u5728");
                return;
            }
        } else {
            if (!GeoFenceUtils.isGeoFenceSupported()) {
                callBack.onFail(1001, "app\u4e0d\u652f\u6301\u5730\u7406\u56f4\u680f");
                return;
            }
            if (!GeoFenceUtils.isGoogleMapAvailable()) {
                callBack.onFail(1006, "google map\u4e0d\u5b58\u5728");
                return;
            }
        }
        // Android 10 (API 29) and later need background location permission, while older versions
        // need ACCESS_FINE_LOCATION. Those failures and location services being off all share code
        // 1003.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and higher the background location permission is checked
            if (!GeoFenceUtils.hasBackgroundLocationPermission(activity)) {
                callBack.onFail(1003, "\u4f4d\u7f6e\u6743\u9650\u9519\u8bef");
                return;
            }
        } else {
            CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(activity);
            boolean result = checkPermissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION");
            if (!result) {
                callBack.onFail(1003, "\u4f4d\u7f6e\u6743\u9650\u9519\u8bef");
                return;
            }
        }
        if (!LocationServiceUtils.isLocationEnabled(activity)) {
            callBack.onFail(1003, "\u4f4d\u7f6e\u6743\u9650\u9519\u8bef");
            return;
        }
        // Bluetooth is checked last, so a device with several problems reports only the first one
        // in this order.
        if (!BluetoothUtils.isBluetoothEnabled()) {
            callBack.onFail(1002, "\u84dd\u7259\u6743\u9650\u672a\u5f00\u542f");
            return;
        }
        // Reached only when every preceding check passed.
        callBack.onStatusChanged(true);
    }

    /**
     * The callback passed here is neither stored nor called.
     */
    @Override
    public void registerGeoFenceEventCallback(GeoFenceEventCallBack callBack) {

    }

    @Override
    public void removeDeviceNearUnlock(Activity activity, String devId, NearUnlockStatusCallBack callBack) {
        L.e("NearUnlockServiceImpl", "deleteGeofenceForBLELock");
        GeoFenceManager.getInstance().deleteGeofenceForBLELock(devId, callBack);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
