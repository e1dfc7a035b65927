package com.tuya.smart.map.mvp.view

import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.inter.IThingMapMarker
import unnamed.LatLng

/** The map picker screen, as its presenter ([unnamed.TuyaMapPresenter]) tells it what the map shows. */
interface IMapView {
    /** The map is ready: move to the point the screen was opened with. */
    fun applyIntentLocation()
    fun showAddress(address: String?)
    fun showAddressText(address: String?)
    fun setCanNext(canNext: Boolean)
    fun showLocation(location: LatLng?)
    /** The point under the marker changed. */
    fun updateLocation(location: LatLng?)
    fun showPosition(position: LatLng?)
    fun showMarker(markerInfo: IThingMapMarker?)
    /** The geofence radius, in meters. */
    fun showRadius(radius: Double)
    fun showRadiusText(radius: String?)
    fun showAddresses(addresses: List<ThingLatLonAddress>?)
    fun onMapCleared()
    fun onMapLoaded()
    fun hideLoading()
}
