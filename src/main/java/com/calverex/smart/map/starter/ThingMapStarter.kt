package com.calverex.smart.map.starter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.marker.IThingMapMarkerIcon
import com.calverex.smart.map.marker.ThingMapMarkerBitmapIcon
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Builder for the map screen. Setters only fill fields; nothing is sent until open() copies them
 * into a Bundle, so setters called after open() have no effect on that screen.
 */
@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate", "unused", "UNCHECKED_CAST")
class ThingMapStarter(private val context: Context) {

    private var callbackId: String? = null
    private var title: String = ""
    private var autoLocate: Boolean = true
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var locationName: String = ""
    private var showConfirmButton: Boolean = true
    private var showSearchForGoogleMap: Boolean = false
    private var isSetGeofence: Boolean = false
    private var geofenceRadiusMeters: Int = 0
    private var geofenceMinRadiusMeters: Int = 0
    private var simplifiedAddress: Boolean = false
    private var confirmButtonText: String = ""
    private var markerIcon: IThingMapMarkerIcon? = null
    private var permissionDesc: String? = null


    /**
     * 设置标题
     *
     * @param title 标题
     * @return ThingMapStarter
     */
    fun setTitle(title: String): ThingMapStarter {
        this.title = title
        return this
    }

    /***
     * 是否获取当前 app 的定位
     *
     * @param autoLocate true:获取当前定位
     * @return ThingMapStarter
     */
    fun setAutoLocate(autoLocate: Boolean): ThingMapStarter {
        this.autoLocate = autoLocate
        return this
    }

    /**
     * 注册回调
     *
     * @param callback 回调
     * @return ThingMapStarter
     */
    fun registerCallback(callback: Callback): ThingMapStarter {
        // Reuses this starter's id on a second call, so the new callback replaces the old one
        // under the same key and the id already sent by open() still matches.
        val callbackId = this.callbackId ?: ThingMapStarter.createUuid()
        // clear old callback
        if (callbacks.containsKey(callbackId)) {
            // The old wrapper is destroyed before being overwritten, which also removes it from
            // the map, so its lifecycle observer or weak reference does not linger.
            callbacks[callbackId]?.onDestroy()
        }

        // A LifecycleOwner context gets a strong hold on the callback until ON_DESTROY. Any other
        // context holds it until its first result, then drops it.
        val destroyableCallback = when ( context ) {
            is LifecycleOwner ->
                LifecycleAwareCallback(callbackId, callback).also {
                    context.lifecycle.addObserver(it)
                }
            else -> {
                WeakRefCallback(callbackId, callback)
            }
        }

        // Written after the onDestroy() above, since onDestroy() removes the same key; in the
        // other order the new entry would be deleted.
        callbacks[callbackId] = destroyableCallback
        this.callbackId = callbackId
        return this
    }

    /**
     * 确认按钮是否显示
     *
     * @param show true:显示确认按钮
     * @return ThingMapStarter
     */
    fun setShowConfirmButton(show: Boolean): ThingMapStarter {
        this.showConfirmButton = show
        return this
    }

    /**
     * 是否显示 Google 地图搜索
     *
     * @param show true:显示搜索
     * @return ThingMapStarter
     */
    fun setShowSearchForGoogleMap(show: Boolean): ThingMapStarter {
        this.showSearchForGoogleMap = show
        return this
    }

    /**
     * 地图初始化状态，是否设置地理围栏
     *
     * @param setGeofence true:初始化设置地理围栏状态
     * @return ThingMapStarter
     */
    fun setGeofenceEnabled(setGeofence: Boolean): ThingMapStarter {
        this.isSetGeofence = setGeofence
        return this
    }


    /**
     * 设置地理围栏半径（米）
     *
     * @param geofenceRadiusMeters
     * @return ThingMapStarter
     */
    fun setGeofenceRadiusMeters(geofenceRadiusMeters: Int): ThingMapStarter {
        this.geofenceRadiusMeters = geofenceRadiusMeters
        return this
    }


    /**
     * 设置地理围栏最小半径（米）
     *
     * @param minRadiusMeters
     * @return ThingMapStarter
     */
    fun setGeofenceMinRadiusMeters(minRadiusMeters: Int): ThingMapStarter {
        this.geofenceMinRadiusMeters = minRadiusMeters
        return this
    }

    /**
     * set  text of the confirm button
     *
     * @param confirmButtonText
     * @return ThingMapStarter
     */
    fun setConfirmButtonText(confirmButtonText: String?): ThingMapStarter {
        // Null is stored as empty, matching what getConfirmButtonText() returns when the extra is
        // absent.
        this.confirmButtonText = confirmButtonText ?: ""
        return this
    }

    /**
     * Customize the marker icon and support Bitmap sources.
     *
     * @param icon The Bitmap to be used as the marker icon.
     * @return This ThingMapStarter instance for method chaining.
     */
    fun setMarkerIcon(icon: Bitmap): ThingMapStarter {
        this.markerIcon = ThingMapMarkerBitmapIcon(icon)
        return this
    }

    /**
     * set the latitude and longitude
     *
     * @param latitude
     * @param longitude
     * @return ThingMapStarter
     */
    fun setLocation(latitude: Double, longitude: Double): ThingMapStarter {
        this.latitude = latitude
        this.longitude = longitude
        return this
    }

    /**
     * set the latitude and longitude
     *
     * @param latitude
     * @param longitude
     * @return ThingMapStarter
     */
    fun setLocation(latitude: Double?, longitude: Double?): ThingMapStarter {
        // Null coordinates become 0.0 and the name becomes empty, the same as the field defaults.
        this.setLocationNamed(latitude, longitude)
        return this
    }

    /**
     * Simplify usage to focus solely on latitude, longitude, and name.
     *
     * @param latitude
     * @param longitude
     * @param name default = ""
     * @return ThingMapStarter
     */
    fun setLocationNamed(latitude: Double?, longitude: Double?, name: String? = ""): ThingMapStarter {
        this.latitude = latitude ?: 0.0
        this.longitude = longitude ?: 0.0
        this.locationName = name ?: ""
        return this
    }

    /**
     * set the permission description.
     *
     * @param permissionDesc
     * @return ThingMapStarter
     */
    fun setPermissionDesc(permissionDesc: String): ThingMapStarter {
        this.permissionDesc = permissionDesc
        return this
    }

    /**
     * 开启地图
     *
     */
    fun open() {
        val bundle = Bundle()
        bundle.putCharSequence("title", this.title)
        bundle.putBoolean("autoLocate", this.autoLocate)
        bundle.putDouble("locationLatitude", this.latitude)
        bundle.putDouble("locationLongitude", this.longitude)
        bundle.putString("locationName", this.locationName)
        bundle.putBoolean("showConfirmButton", this.showConfirmButton)
        bundle.putBoolean("showSearchForGoogleMap", this.showSearchForGoogleMap)
        bundle.putBoolean("isSetGeofence", this.isSetGeofence)
        bundle.putInt("geofenceRadiusMeters", this.geofenceRadiusMeters)
        bundle.putInt("geofenceMinRadiusMeters", this.geofenceMinRadiusMeters)
        // Null when registerCallback() was never called; dispatchResult() then returns without
        // doing anything.
        bundle.putString("callbackId", this.callbackId)
        bundle.putBoolean("simplifiedAddress", this.simplifiedAddress)
        bundle.putString("confirmButtonText", this.confirmButtonText)
        // The icon travels as a Parcelable, so the screen receives its own instance, not the
        // Bitmap object set here.
        bundle.putParcelable("markerIcon", this.markerIcon)
        bundle.putString("permissionDesc", this.permissionDesc)
        // open map
        val intent = UrlRouter.makeBuilder(context, "thing_map_tool_cmp", bundle)
        UrlRouter.execute(intent)
    }

    /**
     * 回调接口
     *
     */
    fun interface Callback {
        fun onResult(result: ThingMapResult)
    }

    sealed interface DestroyableCallback : Callback {
        fun onDestroy()
    }

    inner class WeakRefCallback(private val callbackId: String, delegate: Callback) :
        DestroyableCallback {

        private var delegateRef: Callback? = delegate

        override fun onResult(result: ThingMapResult) {
            val callbackInstance = delegateRef
            // result delivered, clear callback instance
            delegateRef = null
            callbacks.remove(callbackId)
            callbackInstance?.onResult(result)
        }

        override fun onDestroy() {
            delegateRef = null
            callbacks.remove(callbackId)
        }
    }

    inner class LifecycleAwareCallback(
        private val callbackId: String, private var delegate: Callback?,
    ) : LifecycleObserver, DestroyableCallback {

        override fun onResult(result: ThingMapResult) {
            val callbackInstance = delegate
            callbackInstance?.onResult(result)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        override fun onDestroy() {
            // Dropping the delegate first means a result dispatched through a still-held wrapper
            // after ON_DESTROY is ignored.
            delegate = null
            callbacks.remove(callbackId)
        }
    }

    companion object {

        /**
         * Shared by every starter instance and keyed by callbackId, so a result reaches a callback
         * only by that id, never by the starter that registered it. A plain HashMap, so register,
         * dispatch and remove are expected on one thread.
         */
        private val callbacks = hashMapOf<String, DestroyableCallback>()

        private fun createUuid(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * Entry point for the map screen to hand a result back. A missing id or an id with no
         * entry (already destroyed or cleared) drops the result.
         */
        fun dispatchResult(callbackId: String?, result: ThingMapResult) {
            if (null == callbackId) {
                return
            }
            val callbackInstance = callbacks[callbackId]
            callbackInstance?.onResult(result)
        }

        /**
         * 获取是否需要使用当前定位
         *
         * @param intent intent
         * @return autoLocate
         */
        fun getAutoLocate(intent: Intent?): Boolean {
            // The fallbacks here match the builder's field defaults, so a screen opened without
            // this starter behaves as if every setter was left alone.
            return intent?.getBooleanExtra("autoLocate", true) ?: true
        }

        /**
         * 获取callbackId
         *
         * @param intent
         * @return
         */
        fun getCallbackId(intent: Intent?): String? {
            return intent?.getStringExtra("callbackId")
        }

        /**
         * 获取确认按钮文本
         *
         * @param intent
         * @return showConfirmButtonText
         */
        fun getConfirmButtonText(intent: Intent?): String {
            return intent?.getStringExtra("confirmButtonText") ?: ""
        }

        /**
         * 获取Marker图标
         *
         * @param intent
         * @return markerIcon
         */
        fun getMarkerIcon(intent: Intent?): IThingMapMarkerIcon? {
            return intent?.getParcelableExtra("markerIcon")
        }

        /**
         * 获取电子围栏的最小半径
         *
         * @param intent
         * @return setGeofenceMinRadiusMeters
         */
        fun getGeofenceMinRadiusMeters(intent: Intent?): Int {
            return intent?.getIntExtra("geofenceMinRadiusMeters", 0) ?: 0
        }

        /**
         * 获取电子围栏的半径
         *
         * @param intent
         * @return geofenceRadiusMeters
         */
        fun getGeofenceRadiusMeters(intent: Intent?): Int {
            return intent?.getIntExtra("geofenceRadiusMeters", 0) ?: 0
        }

        /**
         * 获取地理围栏状态
         *
         * @param intent
         * @return isSetGeofence
         */
        fun isSetGeofence(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("isSetGeofence", false) ?: false
        }

        /**
         * 获取经纬度
         *
         * @param intent
         * @return latitude to longitude
         */
        fun getLocation(intent: Intent?): Pair<Double, Double> {
            // (latitude, longitude)
            return intent?.getDoubleExtra("locationLatitude", 0.0)
                .let {
                    it ?: 0.0
                } to intent?.getDoubleExtra("locationLongitude", 0.0).let {
                it ?: 0.0
            }
        }

        /**
         *
         *  位置所属的名称或者标识
         *
         * @param intent
         * @return LocationName
         */
        fun getLocationName(intent: Intent?): String {
            return intent?.getStringExtra("locationName") ?: ""
        }

        /**
         * 获取是否显示确认按钮
         *
         * @param intent intent
         * @return showConfirmButton
         */
        fun getShowConfirmButton(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("showConfirmButton", true) ?: true
        }

        /**
         * 获取是否显示搜索框
         *
         * @param intent intent
         * @return showSearchBox
         */
        fun getShowSearchForGoogleMap(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("showSearchForGoogleMap", false) ?: false
        }

        /**
         * 获取传入的标题
         *
         * @param intent intent
         * @return title
         */
        fun getTitle(intent: Intent?): String {
            return intent?.getStringExtra("title") ?: ""
        }

        /**
         * 获取是否简化地址信息
         *
         * @param intent
         * @return simplifiedAddress
         */
        fun getSimplifiedAddress(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("simplifiedAddress", false) ?: false
        }

        /**
         * 获取权限描述
         * @param intent
         * @return permissionDesc
         */
        fun getPermissionDesc(intent: Intent?): String? {
            return intent?.getStringExtra("permissionDesc")
        }

    }
}
