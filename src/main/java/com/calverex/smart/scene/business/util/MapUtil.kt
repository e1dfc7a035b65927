/*
 * Gathers the location and map checks used by scene features and reports the device's location
 * state to the scene condition service. The checks read live state on each call: the location
 * switch, the granted location permissions, a boolean resource that picks the map backend, and the
 * registered micro services. reportLocationIfNeeded chains them together. It gates on config and
 * on the scene's conditions, then checks permissions through isLocationAvailable. It then either
 * asks the location service for a fix through requestLocation and reports the coordinates, or
 * reports that permission is missing. Service handles are looked up lazily once and reused
 * afterwards.
 */
package com.calverex.smart.scene.business.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.calverex.listener.LocationImmediateListener
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.map.AbsAmapService
import com.calverex.smart.map.AbsGoogleMapService
import com.calverex.smart.map.AbsHWmapService
import com.calverex.smart.map.R
import com.calverex.smart.map.utils.ThingMapUtils
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.stencil.location.LocationService

object MapUtil {
    /** This object, for callers that reach it through an instance. */
    val instance: MapUtil
        get() = this

    /**
     * 定位回调
     */
    private lateinit var locationListener: LocationImmediateListener

    /**
     * 获取定位服务
     */
    private val locationService: LocationService? by lazy {
        // Resolved by class name on first use and stays null when no location service is
        // registered, in which case requestLocation does nothing.
        MicroContext.getService(LocationService::class.java.name)
    }

    /**
     * 获取场景服务
     */
    private val sceneService: ISceneService by lazy {
        // Backs the start and stop update calls and the permission and coordinate reports below.
        PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
    }

    private val aMapService: AbsAmapService? by lazy {
        MicroContext.getService(AbsAmapService::class.java.name)
    }

    /**
     * Reading aMapService here runs its lazy lookup as soon as this object is initialized, so the
     * flag captures registration at that moment and isAMapAvailable never checks again.
     */
    private val isAMapAvailableFlag: Boolean = aMapService != null

    /**
     * 通知定位监听者位置信息
     */
    private fun notifyLocation(
        locationListener: (lon: String, lat: String) -> Unit,
        lon: Double,
        lat: Double
    ) {
        // Coordinates are passed on as their Double.toString text, longitude first, so 120.15
        // becomes "120.15".
        locationListener.invoke(lon.toString(), lat.toString())
    }

    /**
     * 判断定位是否可用
     * @param context 上下文
     */
    fun isLocationAvailable(context: Context): Boolean {
        val applicationContext = context.applicationContext
        // On API 28 and above the overall location switch is read; older versions only check
        // whether the GPS provider is enabled.
        val sdkVersion = Build.VERSION.SDK_INT

        // 检查定位开关状态
        val isEnable = if (sdkVersion >= 28) {
            (applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isLocationEnabled
                ?: false
        } else {
            (applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isProviderEnabled(
                LocationManager.GPS_PROVIDER) ?: false
        }

        // 检查定位权限
        val isFinePermissionGranted = ContextCompat.checkSelfPermission(applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val isCoarsePermissionGranted = ContextCompat.checkSelfPermission(applicationContext,
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        return when {
            // Below API 29 the switch and both foreground permissions suffice; from 29 on,
            // background permission is also required, so on API 30 with fine and coarse granted
            // but background denied this returns false.
            sdkVersion < 29 -> isEnable && isCoarsePermissionGranted && isFinePermissionGranted
            else -> {
                // 检查后台定位权限
                val isBgPermissionGranted = ContextCompat.checkSelfPermission(applicationContext,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
                isEnable && isCoarsePermissionGranted && isFinePermissionGranted && isBgPermissionGranted
            }
        }
    }

    /**
     * 判断地图服务是否可用，按配置选择华为地图或谷歌地图
     */
    fun isMapServiceAvailable(): Boolean = when {
        // The is_huawei_map resource decides which backend is checked; the result only says
        // whether that backend's service is registered.
        ThingBaseSdk.getApplication().resources.getBoolean(R.bool.is_huawei_map) ->
            MicroContext.getService<AbsHWmapService>(AbsHWmapService::class.java.name) != null

        else -> MicroContext.getService<AbsGoogleMapService>(AbsGoogleMapService::class.java.name) != null
    }

    /**
     * 判断高德地图是否可用
     */
    fun isAMapAvailable() = isAMapAvailableFlag

    /**
     * 请求获取当前位置
     */
    fun requestLocation(locationListener: (lon: String, lat: String) -> Unit) {
        // The wrapper is stored in the field, replacing any earlier one, so only the latest
        // request's listener is referenced here; it forwards through notifyLocation.
        this.locationListener = LocationImmediateListener { lon, lat ->
            notifyLocation(locationListener, lon, lat)
        }
        // Does nothing when no location service is registered, so the caller's callback is then
        // never invoked.
        locationService?.requestLocation(this.locationListener)
    }

    /**
     * 是否有位置条件
     */
    fun hasLocationCondition(conditions: List<SceneCondition>?): Boolean =
        conditions?.any { it.entityType == 10 } == true

    /**
     * 是否开启地图能力
     */
    fun isMapFeatureEnabled(context: Context): Boolean {
        with(ConfigUtil) {
            // Short-circuits left to right and needs all three, so a missing geofence key disables
            // the feature even when config allows maps and geofences.
            return isMapSupported() && isGeofenceSupported() && ThingMapUtils.hasGeoFenceKey(context)
        }
    }

    /**
     * 停止位置更新
     */
    fun stopLocationUpdates() {
        // Counterpart of startLocationUpdates, delegated to the scene plugin's ext service.
        sceneService.extService.stopLocationUpdates()
    }

    /**
     * 上报位置信息（如果需要）
     */
    fun reportLocationIfNeeded(sceneData: NormalScene?, isInitial: Boolean?) {
        // 配置未开启则不执行
        if (!ConfigUtil.isLocationReportEnabled())
            return

        // A null scene or null condition list counts as having no location condition.
        val hasLocationCondition = hasLocationCondition(sceneData?.conditions)
        // 满足条件才执行
        if (!hasLocationCondition && isInitial == false)
            // Only an explicit false isInitial combined with no location condition stops here;
            // null or true still continues to the report.
            return

        val context: Context = MicroContext.getApplication()
        // This also requires the location switch to be on, so a device with location switched off
        // reports false even with permissions granted.
        val hasLocationPermission = isLocationAvailable(context)
        if (hasLocationPermission) {
            // The positive report is sent only when the location service calls back, and never if
            // no location service is registered.
            requestLocation { lon, lat ->
                sceneService.conditionService.reportPermissionAndLatLon(true, lon, lat)
            }
        } else {
            sceneService.conditionService.reportPermissionAndLatLon(false, null, null)
        }
    }

    /**
     * 开始位置更新
     */
    fun startLocationUpdates() {
        sceneService.extService.startLocationUpdates()
    }

}
