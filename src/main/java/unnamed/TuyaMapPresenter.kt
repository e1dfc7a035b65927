/*
 * Keeps the picked point and zoom for a map picker screen. It moves the MapStandInFragment's
 * camera and marker there, looks up an address with the platform Geocoder, and reports the point,
 * address and radius to IMapView. The point comes from saved state or, once the fragment reports
 * it has loaded, from the view's intent location or the phone's last known fix. moveToLocation is
 * the common path: it updates location and zoom, redraws the single marker, and pushes the point
 * and address to the view.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.map.bean.LocationInfo
import com.tuya.smart.map.mvp.view.IMapView
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow

/**
 * The map picker's presenter: keeps the chosen point (under the marker at the map's center) and the
 * zoom, moves the map to it, finds its address with the platform's geocoder, and tells the screen.
 * The map is the stand-in [MapStandInFragment] (no map SDK in this program), so it is no Google map.
 */
class TuyaMapPresenter(private val context: Context, private val view: IMapView) {
    private var markerStyle: MarkerStyle? = null
    private var map: MapStandInFragment? = null
    /**
     * Null until a point is restored or moved to; the methods that need it return early while it
     * is null.
     */
    private var location: LatLng? = null
    /**
     * A negative value means the zoom is not known yet; moveToLocation then uses the map's own
     * zoom.
     */
    private var zoom = -1f
    private var locationInfo: LocationInfo? = null

    fun onCreate(savedInstanceState: Bundle?, markerStyle: MarkerStyle) {
        this.markerStyle = markerStyle
        // A point is restored only from a bundle written by onSaveInstanceState, which writes
        // KEY_LAT only when a point existed; the saved zoom is carried inside the LatLng.
        savedInstanceState?.takeIf { it.containsKey(KEY_LAT) }?.let {
            location = LatLng(it.getDouble(KEY_LAT), it.getDouble(KEY_LNG), it.getFloat(KEY_ZOOM))
        }
    }

    fun createMapFragment(): Fragment? = MapStandInFragment().also { fragment ->
        map = fragment
        // Runs when the fragment has loaded. A saved point is shown without animation; otherwise
        // the view applies its intent location. Auto-locate runs only when nothing was saved, the
        // marker style asks for it and fine location permission is granted.
        fragment.onLoaded = {
            zoom = fragment.zoom
            view.onMapLoaded()
            val saved = location
            if (saved != null) moveToLocation(saved, false) else view.applyIntentLocation()
            if (saved == null && markerStyle?.autoLocate == true &&
                PermissionRequest.hasPermissions(context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                startLocation()
            }
        }
    }

    fun isGoogleMap() = false

    /** Moves to the phone's last known location, when the system has one. */
    fun startLocation() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val last = try {
            // Asks each enabled provider for its last fix and keeps the newest by time. No fix at
            // all, or a SecurityException, leaves the map as it is.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        } ?: return
        moveToLocation(LatLng(last.latitude, last.longitude), true)
    }

    fun moveToLocation(latLng: LatLng, animate: Boolean) {
        // A negative zoom in the argument keeps the current zoom.
        if (latLng.zoom >= 0) zoom = latLng.zoom
        val point = LatLng(latLng.latitude, latLng.longitude, zoom)
        location = point
        map?.let {
            // Clearing before adding keeps a single marker, and the zoom is read back from the map
            // after the move.
            it.moveCamera(point.latitude, point.longitude, if (zoom >= 0) zoom else it.zoom)
            it.clear()
            it.addMarker(point, markerStyle?.bitmap)
            zoom = it.zoom
        }
        view.updateLocation(point)
        // The address lookup runs on the calling thread before this method returns.
        view.showAddress(findAddress(point))
    }

    private fun findAddress(point: LatLng): String? {
        if (!Geocoder.isPresent()) return null
        val address = try {
            @Suppress("DEPRECATION")
            Geocoder(context).getFromLocation(point.latitude, point.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        } ?: return null
        locationInfo = LocationInfo().apply { city = address.locality }
        // Sets the city from the locality and joins every address line with spaces; a
        // maxAddressLineIndex of -1 gives an empty range and an empty string.
        return (0..address.maxAddressLineIndex).joinToString(" ") { address.getAddressLine(it) }
    }

    fun currentLocationInfo(): LocationInfo? = locationInfo

    fun currentZoom(): Float = zoom

    fun zoomTo(zoom: Float, animate: Boolean) {
        // The zoom is stored even when there is no point yet, so a later moveToLocation whose
        // argument has a negative zoom uses it.
        this.zoom = zoom
        val point = location ?: return
        map?.moveCamera(point.latitude, point.longitude, zoom)
    }

    /** The geofence circle's edge moved to [endPoint] (on screen): the radius in meters at the center's latitude. */
    fun updateRadiusEndPoint(endPoint: Point?) {
        val point = location ?: return
        val mapView = map?.view ?: return
        if (endPoint == null || zoom < 0) return
        val pixels = hypot((endPoint.x - mapView.width / 2).toDouble(), (endPoint.y - mapView.height / 2).toDouble())
        // Uses the usual Web Mercator scale. At latitude 0 and zoom 10, 40075016.686 / (256 ×
        // 1024) ≈ 152.9 m per pixel, so an edge 100 px from the view's center gives about 15287 m;
        // at latitude 60 the cosine halves that.
        val metersPerPixel = EARTH_CIRCUMFERENCE * cos(point.latitude * PI / 180) / (256 * 2.0.pow(zoom.toDouble()))
        view.showRadius(pixels * metersPerPixel)
    }

    fun onSaveInstanceState(outState: Bundle) {
        location?.let {
            outState.putDouble(KEY_LAT, it.latitude)
            outState.putDouble(KEY_LNG, it.longitude)
            // The zoom saved can be -1 when the map never loaded; after a restore, moveToLocation
            // then keeps the map's zoom.
            outState.putFloat(KEY_ZOOM, zoom)
        }
    }

    fun onResume() = Unit
    fun onPause() = Unit
    fun onLowMemory() = Unit

    fun onDestroy() {
        // Dropping onLoaded keeps a late load from calling into the view, and with map null, later
        // moves only update the view.
        map?.onLoaded = null
        map = null
    }

    private companion object {
        const val KEY_LAT = "map_latitude"
        const val KEY_LNG = "map_longitude"
        const val KEY_ZOOM = "map_zoom"
        const val EARTH_CIRCUMFERENCE = 40075016.686
    }
}
