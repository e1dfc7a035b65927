/*
 * Implements the near-unlock service. It checks app support, map availability, location
 * permission, location services and Bluetooth, then reports through status callbacks. Geofence
 * monitoring, device status and state go to the operate object fetched from
 * NearGeoFenceOperateManager on each call. Picking a geofence goes through a router page:
 * queryGeoFenceInfo stores the caller's callback and opens the map page, and onActivityResult
 * reads the chosen location back and hands it to that stored callback. Only one pending pick is
 * held, so a second query replaces the earlier callback.
 */
package com.calverex.smart.nearunlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.utils.ThingMapUtils
import com.calverex.smart.nearunlock.manager.NearGeoFenceOperateManager
import com.calverex.smart.nearunlock.util.BLEUtil
import com.calverex.smart.nearunlock.util.GpsUtil
import com.calverex.smart.nearunlock.util.PermissionUtil
import com.calverex.smart.nearunlockapi.NearUnlockService
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean
import com.calverex.smart.nearunlockapi.bean.MapLocationBean
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.CheckPermissionUtils

@ThingService
class NearUnlockServiceImpl : NearUnlockService(), ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Pending callback from queryGeoFenceInfo; onActivityResult clears it once a map result
     * arrives.
     */
    private var geoFenceCallBack: GeoFenceInfoCallBack? = null
    /**
     * Request code for the map page; onActivityResult matches on it to find geofence results.
     */
    private val mapRequestCode = 1003
    /**
     * Request code for the background location permission page.
     */
    private val permissionRequestCode = 10001
    private val TAG = "NearUnlockServiceImpl"

    override fun queryGeoFenceInfo(activity: Activity?, params: MapLocationBean?, callBack: GeoFenceInfoCallBack?) {
        geoFenceCallBack = callBack
        // Built from params when they are given. Otherwise it is replaced by the operate object's
        // saved params, and the method returns silently if there is no operate or it has no
        // params.
        var bundle = Bundle()
        params?.let {
            bundle.putDouble("lat", it.center.latitude)
            bundle.putDouble("lng", it.center.longitude)
            bundle.putString("address", it.geotitle)
            bundle.putInt("radius", it.radius.toInt())
        } ?: let {
            bundle = NearGeoFenceOperateManager.getOperate()?.getParams() ?: return
        }
        // An empty bundle opens no page, so the stored callback is not called.
        if (bundle.size() == 0) {
            return
        }
        // On API 29 and later without background location, the permission page opens instead of
        // the map, and this class does not open the map afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtil.isBackgroundLocationGranted(activity)) {
            val intent = UrlRouter.makeBuilder(activity, "request_permission_activity", Bundle(), permissionRequestCode)
            UrlRouter.execute(intent)
        } else {
            val intent = UrlRouter.makeBuilder(activity, "map_geofence", bundle, mapRequestCode)
            UrlRouter.execute(intent)
        }
    }

    override fun startGeoFence(activity: Context?, geoFenceBean: GeoFenceBean?, eventCallBack: NearUnlockStatusCallBack?) {
        L.e(TAG, "addGeofenceForBLELock")
        NearGeoFenceOperateManager.getOperate()?.startGeoFenceMonitor(activity, geoFenceBean, eventCallBack)
    }

    override fun registerGeoFenceEventCallBack(callBack: GeoFenceEventCallBack?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == mapRequestCode) {
            // A result with no pending callback is ignored. Clearing the callback before answering
            // keeps a second result from reaching it.
            val callBack = geoFenceCallBack ?: return
            geoFenceCallBack = null
            // Only result code 56789 with data counts as a picked location; any other result
            // reports failure 1005.
            if (resultCode == 56789 && data != null) {
                val bean = MapLocationBean()
                bean.geotitle = data.getStringExtra("address")
                val center = MapLocationBean.CenterBean()
                // Reads the same keys queryGeoFenceInfo put in the bundle; missing extras default
                // to 0.0, or 0 for radius.
                center.latitude = data.getDoubleExtra("lat", 0.0)
                center.longitude = data.getDoubleExtra("lng", 0.0)
                bean.radius = data.getIntExtra("radius", 0)
                bean.center = center
                callBack.onGeoFenceInfo(bean)
            } else {
                callBack.onFail(1005, "INVALID_PARAM")
            }
        } else if (requestCode == permissionRequestCode && resultCode == 4097) {
            L.i(TAG, "Permission ACCESS_BACKGROUND_PERMISSION granted.")
        }
    }

    override fun startNearUnlock(
        devId: String?,
        entityId: String?,
        status: Boolean,
        eventCallBack: NearUnlockStatusCallBack?,
    ) {
        NearGeoFenceOperateManager.getOperate()?.startNearUnlockOperation(devId, entityId, status, eventCallBack)
    }

    override fun queryDeviceNearUnlockStatus(entityId: String?, eventCallBack: NearUnlockStatusCallBack?) {
        L.e(TAG, "deleteGeofenceForBLELock")
        NearGeoFenceOperateManager.getOperate()?.checkDeviceStatus(entityId, eventCallBack)
    }

    override fun queryNearUnlockStatus(eventCallBack: NearUnlockStatusCallBack?) {
        // The private cloud service is optional: when it is absent the check passes, and only a
        // present service that reports no support fails with 1001.
        val it: IPlugPrivateCloud? = MicroContext.getService(AbsPlugPrivateCloudService::class.java.name) as AbsPlugPrivateCloudService?
        if (it != null && !it.isNearUnlockSupported()) {
            eventCallBack?.onFail(1001, "APP_UNSUPPORT")
            return
        }

        // Past the cloud check, support depends only on PermissionUtil.isBoolConfigA().
        if (PermissionUtil.isBoolConfigA()) {
            eventCallBack!!.onStatusChanged(true)
        } else {
            eventCallBack!!.onFail(1001, "APP_UNSUPPORT")
        }
    }

    override fun getNearUnlockState(): Int {
        // Returns 0 when no operate object is available.
        return NearGeoFenceOperateManager.getOperate()?.getCurrentState() ?: 0
    }

    /**
     * Checks run in a fixed order and stop at the first failure: cloud support, map availability
     * for the active config, location permission, location services, then Bluetooth. True is
     * reported only when all of them pass; for example, with location granted but Bluetooth off,
     * the caller gets 1002 BLE_CLOSE.
     */
    override fun requestNearUnlockPermission(activity: Activity?, eventCallBack: NearUnlockStatusCallBack?) {
        val it: IPlugPrivateCloud? = MicroContext.getService(AbsPlugPrivateCloudService::class.java.name) as AbsPlugPrivateCloudService?
        if (it != null && !it.isNearUnlockSupported()) {
            eventCallBack?.onFail(1001, "APP_UNSUPPORT")
            return
        }

        // Config B is checked before config A; with neither set, the app is reported unsupported.
        if (PermissionUtil.isBoolConfigB()) {
            if (!ThingMapUtils.isMapServiceAvailable()) {
                eventCallBack!!.onFail(1006, "HUAWEI_MAP_KEY_NOT_EXIST")
                return
            }
        } else if (PermissionUtil.isBoolConfigA()) {
            if (!PermissionUtil.isGoogleMapsInstalled()) {
                eventCallBack!!.onFail(1006, "GOOGLE_MAP_KEY_NOT_EXIST")
                return
            }
        } else {
            eventCallBack!!.onFail(1001, "APP_UNSUPPORT")
            return
        }
        // API 29 and later require background location; older versions only need fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!PermissionUtil.isBackgroundLocationGranted(activity)) {
                eventCallBack!!.onFail(1003, "LOCATION_PERMISSION_ERROR")
                return
            }
        } else {
            val permissionUtils = CheckPermissionUtils(activity)
            if (!permissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                eventCallBack!!.onFail(1003, "LOCATION_PERMISSION_ERROR")
                return
            }
        }
        // Location services being off is reported with the same 1003 code as a missing permission.
        if (!GpsUtil.isGpsOrNetworkEnabled(activity)) {
            eventCallBack!!.onFail(1003, "LOCATION_PERMISSION_ERROR")
            return
        }
        if (!BLEUtil.isBluetoothEnabled()) {
            eventCallBack!!.onFail(1002, "BLE_CLOSE")
            return
        }

        eventCallBack!!.onStatusChanged(true)
    }

    override fun openNearUnlockPage(activity: Activity?) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Opens the system app-details settings screen for the activity's own package.
        intent.data = Uri.fromParts("package", activity!!.packageName, null)
        activity.startActivity(intent)
    }

    override fun removeNearUnlockStatusCallBack(eventCallBack: NearUnlockStatusCallBack?) {
        // If the operate reports near unlock enabled, the caller gets failure 1004. Otherwise,
        // including when no operate exists, it gets status false.
        if (NearGeoFenceOperateManager.getOperate()?.isNearUnlockEnabled() == true) {
            eventCallBack!!.onFail(1004, "GEOFENCE_REACH_LIMIT")
        } else {
            eventCallBack!!.onStatusChanged(false)
        }
    }
}
