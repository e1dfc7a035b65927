/*
 * Hosts a native map inside a mini-app diff layer. createView builds a MapViewPresenter from the
 * initial props, and the presenter calls back into the IMapView methods here; those callbacks turn
 * camera, tap and marker events into events sent through sendEvent. Prop updates from change wait
 * on a ConditionVariable that mapViewReady, mapViewFail or onDestroy opens. An update is skipped
 * when its MD5 matches the previous one; otherwise it is applied on the main thread as a marker
 * diff, map type, circles, polygons, polylines, zoom and center. invoke runs named API calls such
 * as addMarkers, moveAlong and removeMarkers against the same presenter, and it shares the shape
 * lists, selected marker ids and moving-marker state with the prop path.
 */
package com.calverex.smart.plugin.tunidlmapmanager

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.ConditionVariable
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.calverex.smart.plugin.tunidifflayermanager.core.bean.NativeViewConfig
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MD5
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.map.bean.LocationInfo
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingLatLonPoint
import com.calverex.smart.map.bean.ThingMapAddress
import com.calverex.smart.map.inter.IThingMapCircle
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.inter.IThingMapPolygon
import com.calverex.smart.map.inter.IThingMapPolyline
import com.calverex.smart.map.inter.IThingMovingMarker
import com.calverex.smart.map.inter.MapInitConfig
import com.calverex.smart.map.inter.ThingMapCircleOptions
import com.calverex.smart.map.inter.ThingMapLocation
import com.calverex.smart.map.inter.ThingMapMarkerOptions
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions
import com.calverex.smart.map.inter.ThingMapPolygonOptions
import com.calverex.smart.map.inter.ThingMapPolylineOptions
import com.calverex.smart.map.mvp.presenter.MapViewPresenter
import com.calverex.smart.map.mvp.view.IInfoWindowView
import com.calverex.smart.map.mvp.view.IMapView
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getAppId
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getBasePath
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getScaleRatio
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.sendEvent
import com.calverex.smart.plugin.tunidlmapmanager.bean.GetCenterLocationResponse
import com.calverex.smart.plugin.tunidlmapmanager.bean.MarkerBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.PropCircleBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.PropPolygonBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.PropPolylineBean
import com.calverex.smart.plugin.tunidlmapmanager.impl.DefaultMarkerInfoWindow
import com.calverex.smart.plugin.tunidlmapmanager.utils.ImageUtil
import com.calverex.smart.theme.ThingTheme
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

/**
 * Every presenter call goes through mMapPresenter, which stays null until createView succeeds and
 * is set back to null in onDestroy, so each entry point checks it before use.
 */
@Keep
class DiffLayerMapView(private val ctx: TUNIContext) :
    BaseDiffLayerView(ctx), IMapView {
    /**
     * mapMove sets this to true and onCameraChangeFinish sets it to false; the only read in this
     * class is the log text in change.
     */
    private var isMapMoving = false
    private val conditionVariable = ConditionVariable()

    /**
     * Schedules the task that clears mMovingMakerIsMoving after a moveAlong run. onDestroy cancels
     * it, and after that Timer.schedule throws IllegalStateException, which the catch around
     * moveAlong absorbs.
     */
    private var mMovingTimer: Timer = Timer()

    // movingMarker
    private var mMovingMaker: IThingMovingMarker? = null
    /**
     * first is the MarkerBean id of the static marker that moveAlong replaced, second is the id
     * reported by the moving marker itself; removeMarkers and tryChangeMarker match on first.
     */
    private var mMovingMarkerIdPair: Pair<Int, String>? = null
    /**
     * Stays true from moveAlong's start() until the timer fires duration plus 150 ms later; while
     * it is true, tryChangeMarker does not clear the moving marker.
     */
    private var mMovingMakerIsMoving = false
    var realPath: String? = null

    /**
     * Holds the id that was current before the latest marker tap, so tryChangeMarker can update
     * the two most recently tapped markers in place.
     */
    private var mLastSelectedMarkerId: Int? = null

    private var mCurrentSelectedMarkerId: Int? = null

    /**
     * Holds the MD5 of the last payload change accepted; an identical payload is dropped before
     * any map work is posted.
     */
    private var mLastChangeDataHashCode: String? = null

    /**
     * Resolved lazily by tryParseColor on the first non-empty color string and reused afterwards.
     */
    private var mColorService: AbsMiniAppDiffLayerService? = null

    /**
     * Holds the MD5 of the polyline prop's toString, so an unchanged polyline list is not removed
     * and redrawn.
     */
    private var mLastPolylineMd5: String? = null

    private var mMapPresenter: MapViewPresenter? = null
    /**
     * Polylines, circles and polygons are tracked here because the presenter hands them back one
     * by one; each redraw and onDestroy removes them from the map through these lists.
     */
    private val mIThingMapPolylines: ArrayList<IThingMapPolyline> = ArrayList()

    private val mIThingMapCircles: ArrayList<IThingMapCircle> = ArrayList()

    private var mIThingMapPolygons: ArrayList<IThingMapPolygon> = ArrayList()

    var mInfoView: IInfoWindowView? = null

    /**
     * Starts true, so the first mapMove of a gesture sends a single regionchange begin;
     * onCameraChangeFinish resets it for the next gesture.
     */
    private var isCameraChangeFinish = true
    /**
     * Nothing in this class ever closes this lock, so once it is opened every later block()
     * returns at once.
     */
    private val mapViewReadyLock: ConditionVariable = ConditionVariable()
    /**
     * Keeps the props parsed in createView so mapViewReady can pass them to afterMapCreate once
     * the map has loaded.
     */
    private var initConfig: Map<String, Any?>? = null
    /**
     * This 3.5 applies only until createView replaces it with getScaleRatio; every width, stroke
     * and icon size from the props is multiplied by it.
     */
    private var mSizeRatio = 3.5
    private var mView: View? = null

    /**
     * Builds the info window and the presenter, and returns the presenter's view; if presenter
     * creation throws, the exception is only printed, so mView and the result stay null.
     */
    override fun createView(nativeApi: Map<String, Any>?): View? {
        mSizeRatio = getScaleRatio(this.getWrapperContext())
        mInfoView = DefaultMarkerInfoWindow(this.getWrapperContext(), ctx).apply {
            setScale(mSizeRatio)
        }
        // The parsed props are used twice, once here for the init config and again in
        // mapViewReady, because shapes and markers can only be added after the map has loaded.
        this.initConfig = getParamsFormNativeApiData(nativeApi)
        val config = beforeMapCreate(initConfig)
        try {
            mMapPresenter = MapViewPresenter(wrapperContext, this)
            mMapPresenter?.apply {
                initMap(null, config)
                onResume()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mView = mMapPresenter?.view as View?
        return mView
    }

    override fun change(nativeApiData: Map<String, Any>?) {
        ThreadEnv.background().execute {
            // Every change waits here until mapViewReady, mapViewFail or onDestroy opens this lock, so prop updates that
            // arrive before the map has finished loading are held back rather than dropped; it
            // runs on a background thread so the wait never blocks the main thread.
            mapViewReadyLock.block()
            // The presenter is null only when onDestroy opened the lock, so a change that was
            // waiting when the view was destroyed ends here.
            if (mMapPresenter == null) {
                L.e(
                    TAG,
                    "Because isMapMoving = $isMapMoving or mMapPresenter == $mMapPresenter , skip this changeProps"
                )
                return@execute
            }
            val paramsFormNativeApiData = getParamsFormNativeApiData(nativeApiData)
            // The whole parsed payload is hashed, so any difference in any key, even in one that
            // is not drawn, counts as a new change; a null hash is also skipped.
            val currentHashCode = MD5.md5(JSON.toJSONString(paramsFormNativeApiData))
            if (currentHashCode == null || currentHashCode == mLastChangeDataHashCode) {
                val result = "Because currentHashCode == $currentHashCode or currentHashCode == $mLastChangeDataHashCode , skip this changeProps"
                L.e(TAG, result)
                return@execute
            }
            mLastChangeDataHashCode = currentHashCode
            // Markers go through the diff only when the key is present, so a payload without
            // markers leaves the existing ones untouched.
            if (null != paramsFormNativeApiData["markers"]) {
                ThreadEnv.main().execute {
                    tryChangeMarker(paramsFormNativeApiData)
                }
            }
            // Each of these helpers returns early when its own key is absent.
            // setMapTypeByPresenter is the exception: a missing mapType still applies the UI-mode
            // default.
            ThreadEnv.main().execute {
                setMapTypeByPresenter(paramsFormNativeApiData)
                addCircles(paramsFormNativeApiData)
                addPolygons(paramsFormNativeApiData)
                drawPolyline(paramsFormNativeApiData)
            }
            mMapPresenter?.apply {
                // The current zoom is read on this background thread and compared exactly with the
                // scale prop; for example, 15 against a current 16.0 posts setZoom(15.0, false),
                // while an unparsable scale posts nothing.
                val zoom2: Float? = getCurrentZoom()
                val currentZoom = paramsFormNativeApiData["scale"]?.toString()?.toFloatOrNull()
                if (null != currentZoom && zoom2 != currentZoom) {
                    ThreadEnv.main().execute {
                        setZoom(currentZoom, false)
                    }
                }
                // The center moves only when both keys are present and either coordinate differs
                // from the presenter's current location; values that are not BigDecimal read as
                // null, so they always count as different and fall back to the defaults.
                if (null != paramsFormNativeApiData["longitude"] && null != paramsFormNativeApiData["latitude"]) {
                    val locationInfo = currentLocationInfo
                    val latitude =
                        paramsFormNativeApiData["latitude"] as? BigDecimal
                    val longitude =
                        paramsFormNativeApiData["longitude"] as? BigDecimal
                    if (locationInfo.lat != latitude?.toDouble() || locationInfo.lng != longitude?.toDouble()) {
                        ThreadEnv.main().execute {
                            moveToLocation(
                                ThingMapLocation().apply {
                                    this.longitude =
                                        (paramsFormNativeApiData["latitude"] as? BigDecimal)?.toDouble()
                                            ?: DEFAULT_LAT
                                    this.latitude =
                                        (paramsFormNativeApiData["longitude"] as? BigDecimal)?.toDouble()
                                            ?: DEFAULT_LNG
                                },
                                true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a new marker list by id instead of clearing the map. Existing markers are found
     * through their MarkerBean tags, and those whose id appears again are updated in place. New
     * ids are added, and any old marker whose id is missing from the list is removed. For example,
     * with old ids {1, 2, 3} and new ids {2, 4}, marker 2 is updated, 4 is added, and 1 and 3 are
     * removed.
     */
    private fun tryChangeMarker(
        mapAttributes: Map<String, Any?>
    ) {
        val originMarkers = getMarkers()
        val newOptionsList = ArrayList<MarkerBean>()
        mapAttributes["markers"]?.let {
            if (it is List<*> && it.isNotEmpty()) {
                val data = JSON.toJSONString(it);
                newOptionsList.addAll(JSON.parseArray(data, MarkerBean::class.java))
            }
        }
        // If either side is empty there is nothing to match, so the map is cleared and the new
        // list, possibly empty, is added from scratch.
        if (originMarkers.isEmpty() || newOptionsList.isEmpty()) {
            customClearMarkers()
            dealMarkerBeans(newOptionsList)
            return
        }
        // A LinkedHashMap keeps the order of the prop list; if two beans share an id, the later
        // one replaces the earlier.
        val _newOptionsMap: MutableMap<Int, MarkerBean> = LinkedHashMap()
        newOptionsList.forEach {
            _newOptionsMap[it.id] = it
        }
        // The last and current tapped ids are taken out of both maps first and updated in place.
        // This keeps those two markers' objects on the map rather than replacing them.
        mLastSelectedMarkerId?.let { lastSelectedId ->
            _newOptionsMap.remove(lastSelectedId)?.let { lastSelectedMarker ->
                originMarkers.remove(lastSelectedId)?.let { marker ->
                    marker.update(transformMarkerBeanToOptions(lastSelectedMarker))
                    marker.tag = lastSelectedMarker
                }
            }
        }
        mCurrentSelectedMarkerId?.let { currentSelectedId ->
            _newOptionsMap.remove(currentSelectedId)?.let { currentSelectedMarker ->
                originMarkers.remove(currentSelectedId)?.let { marker ->
                    marker.update(transformMarkerBeanToOptions(currentSelectedMarker))
                    marker.tag = currentSelectedMarker
                }
            }
        }
        // An idle moving marker is discarded when the new data names its id or when its id pair is
        // missing; the static marker it replaced was already removed in moveAlong, so it is added
        // again from the new data in the loop below.
        if (mMovingMaker != null && !mMovingMakerIsMoving) {
            if (mMovingMarkerIdPair != null) {
                mMovingMarkerIdPair?.also {
                    val filter: MutableMap<Int, MarkerBean> = LinkedHashMap()
                    _newOptionsMap.forEach { entry ->
                        if (entry.key == it.first) {
                            filter[entry.key] = entry.value
                        }
                    }
                    // 本次更新包含正在移动的 Marker, 清空
                    if (filter.isNotEmpty()) {
                        L.w(TAG, "filter.isNotNullOrEmpty() clear")
                        clearMovingMarker()
                    }
                }
            } else {
                L.w(TAG, "clearMovingMarker because mMovingMarkerIdPair == null")
                clearMovingMarker()
            }
        }
        // Every matched old marker is taken out of originMarkers as it is updated, so only
        // unmatched old markers remain for the removal step.
        for (entry in _newOptionsMap) {
            if (originMarkers[entry.key] != null) {
                originMarkers.remove(entry.key)?.let { existingOrigin ->
                    existingOrigin.update(transformMarkerBeanToOptions(entry.value))
                    existingOrigin.tag = entry.value
                }
                continue
            }
            // Add new marker
            _newOptionsMap.size
            val newMarker = mMapPresenter?.addMarker(transformMarkerBeanToOptions(entry.value))
            newMarker?.let {
                it.tag = entry.value
                return@let
            }
        }
        // Whatever is left matched no id in the new list, so it is removed from the map.
        if (originMarkers.isNotEmpty()) {
            originMarkers.entries.forEach { entry ->
                entry.value.remove()
            }
        }
    }

    /**
     * Only markers whose tag is a MarkerBean are indexed, keyed by that bean's id; markers with
     * any other tag are never updated or removed by tryChangeMarker.
     */
    private fun getMarkers(): LinkedHashMap<Int, IThingMapMarker> {
        val tunimarkers =
            LinkedHashMap<Int, IThingMapMarker>()
        val originMarkers = mMapPresenter?.markers
        originMarkers?.forEach {
            it.tag?.let { tag ->
                (tag as? MarkerBean)?.also { markerBean ->
                    val id = markerBean.id
                    tunimarkers[id] = it
                }
            }
        }
        return tunimarkers
    }

    /**
     * Removes the moving marker only if it is not already removed, then forgets both it and its id
     * pair, so calling this twice is harmless.
     */
    private fun clearMovingMarker() {
        if (null != mMovingMaker && !mMovingMaker!!.isRemoved) {
            mMovingMaker?.remove()
        }
        mMovingMaker = null
        mMovingMarkerIdPair = null
    }


    override fun getView(): View? = mView

    override fun getConfig(): NativeViewConfig {
        val configuration = NativeViewConfig()
        configuration.pageId = pageId
        configuration.nativeViewId = viewId
        return configuration
    }

    override fun getNativeType(): Int {
        return 0
    }

    override fun onMyLocationChanged(position: ThingMapLocation?) {}

    /**
     * Reads the presenter's current location and zoom with constant fallbacks, and emits
     * regionchange begin only once until onCameraChangeFinish sets isCameraChangeFinish back to
     * true.
     */
    override fun mapMove() {
        isMapMoving = true
        if (isCameraChangeFinish) {
            isCameraChangeFinish = false
            val position = ThingMapLocation()
            position.longitude = mMapPresenter?.currentLocationInfo?.lat ?: DEFAULT_LAT
            position.latitude = mMapPresenter?.currentLocationInfo?.lng ?: DEFAULT_LNG
            position.zoom = mMapPresenter?.currentZoom ?: DEFAULT_ZOOM_LEVEL
            onRegionChange(true, position)
        }
    }

    /**
     * Ends the movement started in mapMove and reports the final camera position as a regionchange
     * end event.
     */
    override fun onCameraChangeFinish(thingMapLocation: ThingMapLocation?) {
        isMapMoving = false
        isCameraChangeFinish = true
        onRegionChange(false, thingMapLocation)
    }

    /**
     * Tapping shifts the current selection into mLastSelectedMarkerId before recording the new id;
     * a marker without a MarkerBean tag still sends markertap, but with a null markerId and no
     * change in selection.
     */
    override fun onMarkerClick(marker: IThingMapMarker?) {
        var markerId:Int? = null
        marker?.tag?.also {
            if (it is MarkerBean) {
                mLastSelectedMarkerId = mCurrentSelectedMarkerId
                markerId = it.id
                mCurrentSelectedMarkerId = it.id
            }
        }
        sendEvent(
            this,
            ctx,
            "markertap",
            mapOf(
                Pair("markerId", markerId)
            )
        )
    }

    /**
     * Sends callouttap with the tapped marker's bean id, or null when its tag is not a MarkerBean.
     */
    override fun onMarkerInfoWindowClick(marker: IThingMapMarker?) {
        var targetMarkerId: Int? = null
        marker?.tag?.also {
            if (it is MarkerBean) {
                targetMarkerId = it.id
            }
        }
        sendEvent(
            this,
            ctx,
            "callouttap",
            mapOf(
                Pair(
                    "markerId",
                    targetMarkerId
                )
            )
        )
    }

    /**
     * Sends a tap event with the tapped location; a null location sends null for both values.
     */
    override fun onMapClick(thingMapLocation: ThingMapLocation?) {
        sendEvent(
            this,
            ctx,
            "tap",
            mapOf(
                Pair("longitude", thingMapLocation?.latitude),
                Pair("latitude", thingMapLocation?.longitude)
            )
        )
    }

    override fun onMapLongClick(thingMapLocation: ThingMapLocation?) {}

    override fun showNoPermissionTip(isShow: Boolean) {}

    override fun nextStatus(canNext: Boolean) {}

    override fun noLocationGPS() {}

    /**
     * Opening the lock on failure lets waiting change tasks run instead of blocking their
     * background threads forever.
     */
    override fun mapViewFail() {
        mapViewReadyLock.open()
    }

    /**
     * Shapes, center, info window and initial markers are applied from the stored props before the
     * lock opens, so queued change calls are applied only after the initial props.
     */
    override fun mapViewReady() {
        //真实加载完地图
        if (null != initConfig) {
            afterMapCreate(initConfig!!)
        } else {
            L.e(TAG, "mapViewReady initConfig is null")
        }
        mapViewReadyLock.open()
    }

    override fun showAddress(mapAddress: ThingMapAddress?) {
    }

    override fun showPlacesAddresses(addresses: List<ThingLatLonAddress>?) {
        // unSupport
    }

    override fun showAddress(address: String?) {
    }

    override fun showRadius(radius: String?) {
        // unSupport
    }

    override fun updateGeofenceCircleRadiusMeters(distance: Double) {
        // unSupport
    }

    override fun showDetailedAddress(address: String?) {
    }

    override fun onPause() {
        mMapPresenter?.onPause()
    }

    override fun onResume() {
        mMapPresenter?.onResume()
    }

    /**
     * Clears markers and the moving marker while the presenter still exists, then destroys it and
     * removes tracked shapes. Opening the lock after mMapPresenter is set to null lets any blocked
     * change task wake up and exit at its presenter check.
     */
    override fun onDestroy() {
        clearMovingMarker()
        customClearMarkers()
        mMapPresenter?.onDestroy()
        if (mIThingMapPolygons.isNotEmpty()) {
            for (i in mIThingMapPolygons.indices) {
                val polygon = mIThingMapPolygons[i]
                polygon.remove()
            }
            mIThingMapPolygons.clear()
        }

        if (mIThingMapCircles.isNotEmpty()) {
            for (i in mIThingMapCircles.indices) {
                val circle = mIThingMapCircles[i]
                circle.remove()
            }
            mIThingMapCircles.clear()
        }

        if (mIThingMapPolylines.isNotEmpty()) {
            for (i in mIThingMapPolylines.indices) {
                val polyline = mIThingMapPolylines[i]
                polyline.remove()
            }
            mIThingMapPolylines.clear()
        }
        mMovingTimer.cancel()
        mView = null
        mMapPresenter = null
        mapViewReadyLock.open()
        mInfoView = null
        realPath = null

    }

    /**
     * Dispatches a mini-app API call by name. Every branch answers through success or fail, except
     * that moveAlong sends nothing when an exception reaches its catch.
     */
    override fun invoke(
        methodMetadata: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val params = methodMetadata.params
        // This covers calls made before createView succeeded or after onDestroy.
        if (null == mMapPresenter) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                fail, TUNIPluginError.INTERNAL_ERROR, "MapViewPresenter is null"
            )
            return
        }
        when (methodMetadata.apiName) {
            "addMarkers" -> {
                val markersStr = params["markers"]
                // toBooleanStrictOrNull accepts only the exact strings true and false, so values
                // such as TRUE or 1 read as false and the existing markers stay.
                val isClear = params["clear"]?.toBooleanStrictOrNull() ?: false
                val options = try {
                    val list = ArrayList<MarkerBean>()
                    val string = markersStr
                    list.addAll(
                        JSON.parseObject<MutableList<MarkerBean>>(
                            string, object : TypeReference<MutableList<MarkerBean>>() {}
                        )
                    )
                    list
                } catch (e: Exception) {
                    L.w(TAG, "try parse from $markersStr to List failed , ${e.localizedMessage}")
                    e.printStackTrace()
                    null
                }
                if (null == options) {
                    TUNIResultUtil.sendPluginErrorWithMsg(
                        fail, TUNIPluginError.INTERNAL_ERROR, "invalid markers"
                    )
                    return
                }
                // Without clear, the parsed markers are added next to the existing ones even when
                // their ids repeat; no diff is done on this path.
                if (isClear) {
                    customClearMarkers()
                }
                dealMarkerBeans(options)
                TUNIResultUtil.sendSuccessData(success, null)
            }

            "moveToLocation" -> {
                val latitudeStr = params["latitude"]
                val longitudeStr = params["longitude"]
                // Success is reported from inside the main-thread task, after moveToLocation has
                // been called; an unparsable coordinate falls back to the default constants.
                ThreadEnv.main().execute {
                    mMapPresenter?.apply {
                        moveToLocation(
                            ThingMapLocation().apply {
                                this.longitude = latitudeStr?.toDoubleOrNull() ?: DEFAULT_LAT
                                this.latitude = longitudeStr?.toDoubleOrNull() ?: DEFAULT_LNG
                            }, true
                        )
                    }
                    TUNIResultUtil.sendSuccessData(success, null)
                }
            }

            "setMapType" -> {
                setMapTypeByPresenter(params)
                TUNIResultUtil.sendSuccessData(success, null)
            }

            "getCenterLocation" -> {
                val info: LocationInfo? = mMapPresenter?.currentLocationInfo
                if (null == info) {
                    TUNIResultUtil.sendPluginError(
                        fail,
                        TUNIPluginError.INTERNAL_ERROR
                    )
                    return
                }
                TUNIResultUtil.sendSuccessData(
                    success,
                    GetCenterLocationResponse(
                        info.lng,
                        info.lat
                    )
                )
            }

            "moveAlong" -> {
                try {
                    // A markerId that is missing or not an integer string fails with LACK_OF_PARAM
                    // before anything on the map changes.
                    val markerId = params["markerId"]?.toIntOrNull()
                    if (null == markerId) {
                        TUNIResultUtil.sendPluginErrorWithMsg(
                            fail,
                            TUNIPluginError.LACK_OF_PARAM,
                            "missing markerId"
                        )
                        return
                    }
                    if (null == mMapPresenter) {
                        TUNIResultUtil.sendPluginErrorWithMsg(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR,
                            "missing MapPresenter"
                        )
                        return
                    }
                    // An existing moving marker that belongs to another id is discarded, and a new
                    // one is built below for the requested id.
                    if (null != mMovingMaker && mMovingMarkerIdPair?.first != markerId) {
                        clearMovingMarker()
                    }
                    // The duration arrives in milliseconds and is rounded to whole seconds; for
                    // example, 2400 becomes 2 and 1500 becomes 2, while anything under 500 becomes
                    // 0.
                    val durationMills = params["duration"]?.toIntOrNull() ?: 1000
                    val duration = (durationMills / 1000f).roundToInt()
                    val pathStr = params["path"].toString()
                    val pathBeans = try {
                        val list: MutableList<ThingLatLonPoint> = ArrayList()
                        list.addAll(
                            JSON.parseObject<MutableList<ThingLatLonPoint>>(
                                pathStr,
                                object : TypeReference<MutableList<ThingLatLonPoint>>() {}
                            )
                        )
                        list
                    } catch (e: Exception) {
                        L.w(
                            TAG,
                            "try parse from $pathStr to List failed , ${e.localizedMessage}"
                        )
                        e.printStackTrace()
                        mutableListOf()
                    }
                    if (pathBeans.isEmpty()) {
                        TUNIResultUtil.sendPluginErrorWithMsg(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR,
                            "path is empty"
                        )
                        return
                    }
                    // The moving marker reuses the static marker's icon, and the static marker is
                    // removed from the map; it comes back only when tryChangeMarker or addMarkers
                    // adds that id again.
                    if (null == mMovingMaker) {
                        val marker = getMarkers()[markerId]
                        if (null == marker) {
                            TUNIResultUtil.sendPluginErrorWithMsg(
                                fail,
                                TUNIPluginError.INTERNAL_ERROR,
                                "Can't found marker which id = $markerId"
                            )
                            return
                        }
                        val icon = marker.thingMapMarkerOptions?.icon
                        val movingOptions = ThingMapMovingMarkerOptions().apply {
                            this.icon = icon
                            this.duration = duration
                        }
                        marker.remove()
                        mMovingMaker = mMapPresenter?.addMovingMarker(movingOptions)
                        mMovingMaker?.also { movingMarker ->
                            mMovingMarkerIdPair = Pair(markerId, movingMarker.id)
                        }
                    }
                    // Calling moveAlong again for the same id reuses the moving marker and starts
                    // it on the new path.
                    mMovingMaker?.apply {
                        setPoints(pathBeans)
                        // 标记在移动
                        mMovingMakerIsMoving = true
                        start()
                        // 延时 duration 秒 + 150 毫秒后标记移动结束
                        mMovingTimer.schedule(object : TimerTask() {
                            override fun run() {
                                mMovingMakerIsMoving = false
                            }
                        }, (duration * 1000L + 150L))
                    }
                    TUNIResultUtil.sendSuccessData(success, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            "getScale" -> {
                // The scale is returned as a JSON string rather than as an object, and it uses the
                // default zoom if the presenter reports none.
                TUNIResultUtil.sendSuccessData(
                    success,
                    JSON.toJSONString(
                        mapOf(
                            Pair(
                                "scale",
                                mMapPresenter?.currentZoom ?: DEFAULT_ZOOM_LEVEL
                            )
                        )
                    )
                )
            }

            "removeMarkers" -> {
                val markers = mMapPresenter?.markers
                val markerIdsStr = params["markerIds"]
                // A missing markerIds string, or a map with no markers, counts as success with
                // nothing removed.
                if (null == markerIdsStr || markers.isNullOrEmpty()) {
                    TUNIResultUtil.sendSuccessData(success, null)
                    return
                }
                // markerIds must be a JSON array of integers; a parse failure here is not caught
                // inside this branch.
                val markerIds = JSON.parseObject(markerIdsStr, IntArray::class.java)
                for (marker in markers) {
                    if (marker.tag is MarkerBean) {
                        val markerBean = marker.tag as MarkerBean
                        if (markerIds.contains(markerBean.id)) {
                            marker.remove()
                        }
                    }
                    // Clearing the moving marker inside the loop happens at most once, because
                    // clearMovingMarker sets the id pair to null.
                    if (null != mMovingMarkerIdPair && markerIds.contains(mMovingMarkerIdPair!!.first)) {
                        clearMovingMarker()
                    }
                }
                TUNIResultUtil.sendSuccessData(success, null)
            }

            else -> {
                TUNIResultUtil.sendPluginErrorWithMsg(
                    fail,
                    TUNIPluginError.INTERNAL_ERROR,
                    "not implement this method : ${methodMetadata.apiName}"
                )
            }
        }
    }

    /**
     * All marker clearing in this class goes through the presenter's clearMap.
     */
    private fun customClearMarkers() {
        mMapPresenter?.clearMap()
    }

    /**
     * Loads an icon either from a base64 string or from a path resolved against the app id and
     * base path. If both sizes are given, the icon is scaled to them times mSizeRatio. For
     * example, a width of 20 with a ratio of 3.5 targets 70 px, so a 140 px wide source is scaled
     * by 0.5. A null size on either axis leaves the bitmap at its loaded size.
     */
    private fun createBitmap(iconPath: String, _newWidth: Int?, _newHeight: Int?): Bitmap? {
        var bitmap = if (ImageUtil.isBase64Str(iconPath)) {
            ImageUtil.base64ToBitmap(iconPath)
        } else {
            ImageUtil.loadBitmapFromSource(ImageUtil.resolveUri(iconPath, ctx.getAppId(), ctx.getBasePath()))
        }
        if (null != bitmap && null != _newWidth && null != _newHeight) {
            val newWidth = _newWidth.toFloat() * mSizeRatio.toFloat()
            val newHeight = _newHeight.toFloat() * mSizeRatio.toFloat()
            val width2 = bitmap.width
            val height2 = bitmap.height
            val width3 = newWidth / bitmap.width
            val height3 = newHeight / bitmap.height
            // 取得想要缩放的matrix参数
            val matrix = Matrix()
            matrix.postScale(width3, height3)
            // 得到新的图片
            bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, width2, height2, matrix, true)
        }
        return bitmap
    }

    /**
     * A present circles key always removes the circles drawn before, even if the new list fails to
     * parse or is empty, in which case none are drawn. An absent key leaves the current circles in
     * place.
     */
    private fun addCircles(
        params: Map<String, Any?>
    ) {
        params["circles"]?.also {
            // removeAll with a lambda that always returns true calls remove() on each circle and
            // empties the list in one pass.
            mIThingMapCircles.removeAll {
                it.remove()
                true
            }
            val circlesStr = it.toString()
            val circleBeans: MutableList<PropCircleBean> = try {
                JSON.parseObject<MutableList<PropCircleBean>>(
                    circlesStr,
                    object :
                        TypeReference<MutableList<PropCircleBean>>() {}
                )
            } catch (e: Exception) {
                mutableListOf()
            }
            if (circleBeans.isEmpty()) {
                return
            }
            for (propCircleBean in circleBeans) {
                val circleOptions = ThingMapCircleOptions().apply {
                    this.longitude = propCircleBean.latitude
                    this.latitude = propCircleBean.longitude
                    this.radius = propCircleBean.radius.toFloat()
                    if (!propCircleBean.fillColor.isNullOrEmpty()) {
                        this.fillColor = tryParseColor(propCircleBean.fillColor!!)
                    }
                    if (!propCircleBean.color.isNullOrEmpty()) {
                        this.strokeColor = tryParseColor(propCircleBean.color!!)
                    }
                    // The stroke width is scaled and then truncated; for example, 1.5 with a ratio
                    // of 3.5 gives 5.25, stored as 5.
                    strokeWidth = (propCircleBean.strokeWidth * mSizeRatio).toInt()
                }
                mMapPresenter?.addCircle(circleOptions)?.also { circle ->
                    mIThingMapCircles.add(circle)
                }
            }
        }
    }

    /**
     * Follows the same rules as addCircles: a present polygons key replaces all tracked polygons,
     * an invalid or empty list leaves none, and an absent key changes nothing.
     */
    private fun addPolygons(
        params: Map<String, Any?>
    ) {
        params["polygons"]?.also {
            mIThingMapPolygons.removeAll {
                it.remove()
                true
            }
            val polygonsStr = it.toString()
            val polygonBeans: List<PropPolygonBean> = try {
                JSON.parseObject<MutableList<PropPolygonBean>>(
                    polygonsStr,
                    object :
                        TypeReference<MutableList<PropPolygonBean>>() {}
                )
            } catch (e: Exception) {
                mutableListOf()
            }
            if (polygonBeans.isEmpty()) {
                return
            }
            for (polygonBean in polygonBeans) {
                val options = ThingMapPolygonOptions().apply {
                    this.points = polygonBean.points
                    if (!polygonBean.fillColor.isNullOrEmpty()) {
                        this.fillColor = tryParseColor(polygonBean.fillColor!!)
                    }
                    if (!polygonBean.strokeColor.isNullOrEmpty()) {
                        this.strokeColor =
                            tryParseColor(polygonBean.strokeColor!!)
                    }
                    this.strokeWidth =
                        (polygonBean.strokeWidth * mSizeRatio).toFloat()
                }
                mMapPresenter?.addPolygon(options)?.also { polygon ->
                    mIThingMapPolygons.add(polygon)
                }
            }
        }
    }

    /**
     * Fills in the presenter zoom, then the default constants, for any missing value, so a
     * regionchange event always carries numeric scale, longitude and latitude.
     */
    private fun onRegionChange(isBegin: Boolean, location: ThingMapLocation?) {
        val currentZoom: Float = location?.zoom ?: (mMapPresenter?.currentZoom ?: DEFAULT_ZOOM_LEVEL)
        val currentLongitude: Double = location?.latitude ?: DEFAULT_LNG
        val currentLatitude: Double = location?.longitude ?: DEFAULT_LAT
        sendEvent(
            this,
            ctx,
            "regionchange",
            mapOf(
                Pair("type", if (isBegin) "begin" else "end"),
                Pair("scale", currentZoom),
                Pair("longitude", currentLongitude),
                Pair("latitude", currentLatitude)
            )
        )
    }

    /**
     * Builds the MapInitConfig passed to initMap. The zoom comes from scale, or 16 when it is
     * missing or not a number, and the map type is then applied by setMapTypeKit.
     */
    private fun beforeMapCreate(
        params: Map<String, Any?>?
    ): MapInitConfig {
        MapInitConfig().also {
            params?.apply {
                it.setZoom(
                    (this["scale"]?.toString()?.toFloatOrNull()) ?: DEFAULT_ZOOM_LEVEL
                )
                // The compass is enabled only when the initial props lack a longitude or a
                // latitude.
                it.isCompassEnabled = (this["longitude"] == null || this["latitude"] == null)
            }
            return setMapTypeKit(it, params)
        }
    }

    private fun afterMapCreate(
        params: Map<String, Any?>
    ) {
        // Any shapes left from an earlier load are removed first, so each of the three draws below
        // starts from an empty list.
        releaseAllCovers()
        addCircles(params)
        addPolygons(params)
        drawPolyline(params)
        mMapPresenter?.also { presenter ->
            // 设置中心点坐标
            if (params["longitude"] != null && params["latitude"] != null) {
                presenter.moveToLocation(
                    ThingMapLocation().apply {
                        this.longitude =
                            (params["latitude"] as? BigDecimal)?.toDouble() ?: DEFAULT_LAT
                        this.latitude =
                            (params["longitude"] as? BigDecimal)?.toDouble() ?: DEFAULT_LNG
                    },
                    false
                )
            }
            // 设置信息窗口
            mInfoView?.also {
                presenter.setInfoWindowView(it)
            }
            // The map's markers are cleared before the initial list is added, so they are not
            // added twice if the map reports ready more than once.
            customClearMarkers()
            if (params["markers"] != null && params["markers"] is List<*>) {
                val arrayList = ArrayList<MarkerBean>()
                arrayList.addAll(JSON.parseArray(JSON.toJSONString(params["markers"]), MarkerBean::class.java))
                dealMarkerBeans(arrayList)
            }
        }
    }

    /**
     * Converts a color string through the diff-layer service's compareVersions, passing the app
     * id. An empty string, a service that cannot be found, or any exception returns the default,
     * which is 0 unless the caller gives another.
     */
    private fun tryParseColor(colorStr: String, default: Int = 0): Int {
        var color = default
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                if (null == mColorService) {
                    mColorService =
                        MicroServiceManager.getInstance()
                            .findServiceByName(AbsMiniAppDiffLayerService::class.java.name) as AbsMiniAppDiffLayerService?
                }
                mColorService?.let {
                    color = it.compareVersions(ctx.getAppId(), colorStr)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return color
    }


    /**
     * Removes every tracked polygon, circle and polyline from the map and empties the three lists;
     * the polyline MD5 is left as it was.
     */
    private fun releaseAllCovers() {
        mIThingMapPolygons.forEach { it.remove() }
        mIThingMapPolygons.clear()
        mIThingMapCircles.forEach { it.remove() }
        mIThingMapCircles.clear()
        mIThingMapPolylines.forEach { it.remove() }
        mIThingMapPolylines.clear()
    }

    /**
     * Posts to the main thread itself, so callers on any thread can use it. A mapType given as a
     * number or as a numeric string is passed on unchanged.
     */
    private fun setMapTypeByPresenter(params: Map<String, Any?>?) {
        ThreadEnv.main().execute {
            try {
                // A mapType that does not read as an Int, including a missing one, falls back to a value
                // chosen from the app UI mode.
                val mapType: Int = params?.get("mapType")?.toString()?.toIntOrNull() ?: -1
                if (mapType != -1) {
                    mMapPresenter?.changeMapType(mapType)
                } else {
                    // With app UI mode 1 this gives 1 xor 1 = 0; with any other mode it gives 1
                    // xor 0 = 1.
                    val defaultMapType = 1.xor(if (ThingTheme.getAppUiMode() == 1) 1 else 0)
                    mMapPresenter?.changeMapType(defaultMapType)
                    L.w(TAG, "setMapTypeByPresenter invalid mapType, use default")
                }
            } catch (t: Throwable) {
                // Any failure while choosing or applying a type falls back to map type 1.
                mMapPresenter?.changeMapType(1)
                L.e("DiffLayerMapView", "setMapTypeByPresenter setMapType error = ${t.localizedMessage}", t)
            }
        }
    }

    /**
     * Runs before the map exists, so it only writes to the init config.
     */
    private fun setMapTypeKit(config: MapInitConfig, params: Map<String, Any?>?): MapInitConfig {
        try {
            // Only a value already typed as Int is used; a numeric string reads as -1 here,
            // although setMapTypeByPresenter would accept the same string later.
            val mapType: Int = params?.get("mapType") as? Int ?: -1
            if (mapType != -1) {
                config.mapType = mapType
            } else {
                // 明暗模式设置夜间交通
                config.apply {
                    this.trafficEnabled =
                        ThingTheme.getAppUiMode() == 1
                }
                L.w("DiffLayerMapView", "beforeMapCreate invalid mapType, use default")
            }
        } catch (t: Throwable) {
            L.e("DiffLayerMapView", "beforeMapCreate setMapType error = ${t.localizedMessage}", t)
        }
        return config
    }

    /**
     * A missing polyline key changes nothing. An unchanged one, judged by the MD5 of its toString,
     * is also skipped, so the same list drawn by afterMapCreate is not redrawn by a later change.
     */
    private fun drawPolyline(
        params: Map<String, Any?>
    ) {
        val polylineProp: Any? = params["polyline"]
        if (polylineProp == null) {
            return // do nothing
        }
        // The MD5 is saved before parsing, so a list that fails to parse is not retried when the
        // same value arrives again.
        val md5 = MD5.md5(polylineProp.toString())
        if (md5 != null && md5 == mLastPolylineMd5) {
            L.e(
                TAG,
                "drawPolyline skip because currentPolylineMd5 == $md5 and mLastPolylineMd5 == $mLastPolylineMd5"
            )
            return
        } else {
            mLastPolylineMd5 = md5
        }
        // Old polylines are removed only after the MD5 check; a changed but invalid or empty list
        // then leaves no polylines on the map.
        mIThingMapPolylines.forEach { it.remove() }
        mIThingMapPolylines.clear()
        val polylineStr = params["polyline"].toString()
        val polylineBeans: MutableList<PropPolylineBean> = try {
            JSON.parseObject<MutableList<PropPolylineBean>>(
                polylineStr,
                object : TypeReference<MutableList<PropPolylineBean>>() {}
            )
        } catch (e: Exception) {
            mutableListOf()
        }
        if (polylineBeans.isEmpty()) {
            return
        }
        for (polylineBean in polylineBeans) {
            val points: List<ThingLatLonPoint> = polylineBean.points
            val polylineOptions = ThingMapPolylineOptions().also {
                // Dotted lines get lineStyle 2; for solid lines the options keep their default
                // style.
                if (polylineBean.isDottedLine) {
                    it.lineStyle = if (polylineBean.isDottedLine) 2 else 0
                }
                polylineBean.color?.also { colorStr ->
                    it.color = tryParseColor(colorStr)
                }
                it.width = (polylineBean.width * mSizeRatio).toFloat()
            }
            mMapPresenter?.addPolyline(polylineOptions)?.apply {
                setPoints(points)
                mIThingMapPolylines.add(this)
            }
        }
    }

    override fun onCreate() {}

    /**
     * Adds each bean as a new marker on the main thread and tags it with its bean, which is what
     * getMarkers and the click handlers later read back; nothing here checks for duplicate ids.
     */
    private fun dealMarkerBeans(options: ArrayList<MarkerBean>?) {
        ThreadEnv.main().execute {
            options?.forEach {
                val transformAction2Marker =
                    transformMarkerBeanToOptions(it)
                mMapPresenter?.addMarker(transformAction2Marker)?.apply {
                    tag = it
                }
            }
        }
    }

    /**
     * Maps one MarkerBean onto presenter marker options. Callout anchors are multiplied by
     * mSizeRatio and truncated, and draggability is on only when either callout anchor is
     * non-zero.
     */
    private fun transformMarkerBeanToOptions(markerBean: MarkerBean): ThingMapMarkerOptions {
        return ThingMapMarkerOptions().apply {
            // If the icon cannot be loaded, a 1x1 ARGB_8888 bitmap, which starts fully
            // transparent, is used so that marker creation still gets an icon.
            this.icon = createBitmap(markerBean.iconPath, markerBean.width, markerBean.height) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            this.rotation = markerBean.rotate
            this.anchorU = markerBean.anchorU
            this.anchorV = markerBean.anchorV
            this.latitude = markerBean.latitude
            this.longitude = markerBean.longitude
            this.zIndex = ((markerBean.callout?.anchorX ?: 0) * mSizeRatio).toInt()
            this.type = ((markerBean.callout?.anchorY ?: 0) * mSizeRatio).toInt()
            this.isDraggable =
                (markerBean.callout?.anchorX ?: 0) != 0 || (markerBean.callout?.anchorY ?: 0) != 0
            this.title = getCallOutTitle(markerBean)
        }
    }

    /**
     * Prefers the callout content, falls back to the bean's title, and returns null for a null
     * bean or when both are missing.
     */
    private fun getCallOutTitle(marker: MarkerBean?): String? {
        return marker?.callout?.content ?: marker?.title
    }

    companion object {
        const val TAG = "DiffLayerMapView"
        /**
         * These constants stand in wherever a coordinate or zoom is missing or cannot be parsed,
         * so events and camera moves always receive numbers.
         */
        private const val DEFAULT_LAT = 39.909201
        private const val DEFAULT_LNG = 116.404177
        private const val DEFAULT_ZOOM_LEVEL = 16.0f
    }
}
