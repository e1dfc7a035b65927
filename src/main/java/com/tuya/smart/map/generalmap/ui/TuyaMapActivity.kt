/*
 * Hosts a map screen where the user picks a location, can size a draggable geofence circle, and
 * confirms the choice back to the caller. The activity is the view for TuyaMapPresenter: it
 * forwards lifecycle events, permission grants, circle drags and search results to the presenter,
 * and the presenter answers through IMapView methods such as showAddress, updateLocation and
 * showRadius. Auto-locate, the title, the confirm button and the starting coordinates come from
 * the launching intent via ThingMapStarter. initPresenter runs before initViews because the
 * presenter's onCreate must come before it is asked for the map fragment.
 */
package com.tuya.smart.map.generalmap.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.view.View

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.generalmap.R
import com.tuya.smart.map.generalmap.widget.TuyaMapDraggableGeofenceCircle
import com.tuya.smart.map.generalmap.widget.TuyaMapMarkerInfoWindow
import com.tuya.smart.map.generalmap.widget.TuyaMapSearchView
import com.calverex.smart.map.inter.IThingMapMarker
import com.tuya.smart.map.mvp.view.IMapView
import com.calverex.smart.map.starter.ThingMapStarter
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.tuya.tyutils.callback.InnerRationaleCallbacks
import com.tuya.tyutils.callback.PermissionDialog
import com.tuya.tyutils.callback.PermissionListener

import kotlin.math.log2

import unnamed.ActivityNavigator
import unnamed.ActivityUtils
import unnamed.AppInfoUtils
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.LatLng
import unnamed.MarkerStyle
import unnamed.PermissionRequest
import com.calverex.smart.utils.ToastUtil
import unnamed.TuyaMapPresenter
import com.calverex.smart.utils.ViewUtils

open class TuyaMapActivity : BaseActivity(), IMapView {
    /**
     * Created on first use, and initPresenter is the first to touch it, so the presenter's
     * onCreate runs before any other presenter call.
     */
    private val presenter by lazy { TuyaMapPresenter(this, this) }
    /**
     * Coarse and fine location are requested as a pair, and locating starts only once both are
     * granted.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    private var toolbar: ThingCommonToolbar? = null
    private var searchView: TuyaMapSearchView? = null
    private var markerInfoWindow: TuyaMapMarkerInfoWindow? = null
    private var geofenceCircle: TuyaMapDraggableGeofenceCircle? = null

    /**
     * Last location pushed by the presenter through updateLocation; it stays null until then, and
     * confirmSelection returns nothing while it is null.
     */
    private var location: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ty_map_activity)
        initPresenter(savedInstanceState)
        initViews()
    }

    private fun initPresenter(savedInstanceState: Bundle?) {
        val markerStyle = MarkerStyle().apply {
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.ty_map_ic_default_location_marker)
        }
        val autoLocate = ThingMapStarter.getAutoLocate(intent)
        markerStyle.setAutoLocate(autoLocate)

        presenter.onCreate(savedInstanceState, markerStyle)

        // With auto-locate on and permissions missing, the permission request starts here.
        if (autoLocate && !PermissionRequest.hasPermissions(this, *permissions)) {
            requestLocationPermission()
        }
    }

    /**
     * If both permissions are already held, locating starts at once. Otherwise the permission
     * helper asks for them with custom denied and rationale dialogs. Locating starts only when
     * onGranted reports that all were granted, and a denial does nothing.
     */
    private fun requestLocationPermission() {
        if (PermissionRequest.hasPermissions(this, *permissions)) {
            presenter.startLocation()
        } else {
            PermissionRequest.with(this)
                .permissions(*permissions)
                .showRationale(false)
                .rationaleDialog(object : PermissionDialog {
                    override fun createDeniedDialog(callback: InnerRationaleCallbacks?): Dialog? {
                        return createPermissionDialog(getString(R.string.ty_request_fail_to_open), callback)
                    }

                    override fun createRationaleDialog(callback: InnerRationaleCallbacks?): Dialog? {
                        return createPermissionDialog(getString(R.string.location_permission_detail_android, AppInfoUtils.getAppName(this@TuyaMapActivity, packageName)), callback)

                    }
                }).listener(object : PermissionListener {
                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        if (all) presenter.startLocation()
                    }
                    override fun onDenied(permissions: MutableList<String>?) = Unit
                }).request()
        }
    }

    /**
     * Uses the message as the dialog title and hands the underlying Dialog to the permission
     * helper.
     */
    private fun createPermissionDialog(message: String, callback: InnerRationaleCallbacks?): Dialog {
        return ThingCommonDialog.Builder(this)
            .setTitle(message)
            .setNegativeText(getString(R.string.cancel))
            .setPositiveText(getString(R.string.open_permisions))
            .setExtraListener(RationaleCallbackListener(callback))
            .build().dialog!!
    }

    /**
     * The pair (0.0, 0.0) counts as no location and is skipped. (0.0, 12.5) still moves the map,
     * because only one coordinate has to be non-zero.
     */
    override fun applyIntentLocation() {
        val location = ThingMapStarter.getLocation(intent)
        if (location.first != 0.0 || location.second != 0.0) {
            presenter.moveToLocation(LatLng().withLatitude(location.first).withLongitude(location.second), true)
        }
    }

    private fun initViews() {
        setupToolbar()
        setupSearchView()
        setupLocationButton()

        // The info window starts hidden and is shown by showAddress once a non-empty address
        // arrives.
        markerInfoWindow = findViewById(R.id.markerInfoWindow)
        markerInfoWindow?.visibility = View.GONE

        geofenceCircle = findViewById(R.id.geofenceCircleView)
        geofenceCircle?.setCallback(object : TuyaMapDraggableGeofenceCircle.Callback {
            // Each drag of the radius handle passes the new end point on, so the presenter can
            // recompute the radius.
            override fun onRadiusEndPointChanged(center: Point) {
                presenter.updateRadiusEndPoint(center)
            }

            override fun onScaleChanged(defaultRadius: Float) {
                // A negative zoom is skipped. Otherwise the zoom shifts by log2 of the scale
                // factor: at zoom 15, a factor of 2 gives 14 and a factor of 0.5 gives 16.
                if (presenter.currentZoom() < 0) return
                presenter.zoomTo(presenter.currentZoom() - log2(defaultRadius), false)
            }
        })

        // If the presenter returns no fragment, nothing is attached to mapContainer.
        val mapFragment = presenter.createMapFragment()
        if (mapFragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mapContainer, mapFragment)
                .commit()
        }
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        // Back closes the screen without dispatching a result.
        toolbar?.setBackClickListener(View.OnClickListener { ActivityUtils.finishWithAnimation(this@TuyaMapActivity, 1) })
        // The confirm item is added only when the intent asks for it, and it is the only route to
        // confirmSelection.
        if (ThingMapStarter.getShowConfirmButton(intent)) {
            toolbar?.addMenu(ToolbarBean(
                ToolbarActionType.Text,
                R.string.ty_alert_confirm,
                TextType.Bold,
                View.OnClickListener { confirmSelection() }
            ))
        }
        toolbar?.setCenterTitle(ThingMapStarter.getTitle(intent))
    }

    private fun setupSearchView() {
        searchView = findViewById(R.id.searchView)
        val huaweiPkg = isHuaweiPkg()
        // The search field is hidden for a Google map unless the intent enables search for it. It
        // is also hidden whenever the boolean resource flag is set.
        if ((presenter.isGoogleMap() && !ThingMapStarter.getShowSearchForGoogleMap(intent)) || huaweiPkg) {
            searchView?.let { ViewUtils.setVisible(it, false) }
        } else {
            searchView?.setOnClickListener(View.OnClickListener {
                // Passes the current city, when known, to the search. The pick comes back in
                // onActivityResult under REQUEST_SEARCH_ADDRESS.
                TuyaMapSearchAddressActivity.launch(this, presenter.currentLocationInfo()?.city, REQUEST_SEARCH_ADDRESS)
            })
        }
    }

    private fun setupLocationButton() {
        val locationButton = findViewById<FloatingActionButton>(R.id.locationFab)
        locationButton.setOnClickListener {
            requestLocationPermission()
        }
    }

    /**
     * A null address shows as empty text, and an empty or null address hides the info window. The
     * search field text also becomes the address that confirmSelection returns.
     */
    override fun showAddress(address: String?) {
        searchView?.text = address ?: ""
        markerInfoWindow?.setInfo(address ?: "")
        if(address.isNullOrEmpty()) markerInfoWindow?.hide() else markerInfoWindow?.show()
    }

    override fun showAddressText(address: String?) {
    }

    override fun setCanNext(canNext: Boolean) {
    }

    override fun showLocation(location: LatLng?) {
    }

    /**
     * Stores the location for confirmSelection and re-sends the circle's current end point, so the
     * radius is recomputed around the new center.
     */
    override fun updateLocation(location: LatLng?) {
        this.location = location
        presenter.updateRadiusEndPoint(geofenceCircle?.circleRadiusEndPoint)
    }

    override fun showPosition(position: LatLng?) {
    }

    override fun showMarker(markerInfo: IThingMapMarker?) {
    }

    override fun showRadius(radius: Double) {
        // toLong truncates, so a radius of 120.9 becomes 120 meters.
        geofenceCircle?.setCircleRadiusMeters(radius.toLong())
    }

    override fun showRadiusText(radius: String?) {
    }

    override fun showAddresses(addresses: List<ThingLatLonAddress>?) {
    }

    override fun getPageName(): String = ""

    override fun onMapCleared() {
    }

    override fun onMapLoaded() {
    }

    override fun hideLoading() {
    }

    private class RationaleCallbackListener internal constructor(private val callback: InnerRationaleCallbacks?) : IThingCommonDialog.OnClickListener {
        override fun onClick(dialog: IThingCommonDialog, which: Int) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, including a search closed with cancel.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            REQUEST_SEARCH_ADDRESS -> {
                TuyaMapSearchAddressActivity.parseResult(data)?.let {
                    // Moves to the picked address while keeping the current zoom level.
                    presenter.moveToLocation(LatLng().withLatitude(it.latitude).withLongitude(it.longitude).withZoom(presenter.currentZoom()), true)
                }
            }
        }
    }

    /**
     * Without a known location it only shows a toast, and the screen stays open. Otherwise it
     * dispatches the search field text and the coordinates under the intent's callback id, then
     * finishes.
     */
    private fun confirmSelection() {
        val location = this.location ?: kotlin.run {
            ToastUtil.with(this).setMessage(getString(R.string.can_not_locate)).show()
            return
        }

        ThingMapStarter.dispatchResult(ThingMapStarter.getCallbackId(intent), ThingMapResult(searchView?.text?.toString() ?: "", location.latitude, location.longitude))
        ActivityNavigator.finish(this@TuyaMapActivity)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        presenter.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its state into the same bundle that initPresenter later passes back
        // to it.
        presenter.onSaveInstanceState(outState)
    }

    private fun isHuaweiPkg(): Boolean {
        return resources.getBoolean(R.bool.is_huawei_pkg)
    }

    companion object {
        /**
         * Tags the address search started from setupSearchView.
         */
        private const val REQUEST_SEARCH_ADDRESS = 1
    }
}
