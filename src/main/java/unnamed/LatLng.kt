package unnamed

/** A point on the map picker's map, with the zoom to show it at (below 0: keep the map's zoom). */
class LatLng(var latitude: Double = 0.0, var longitude: Double = 0.0, var zoom: Float = -1f) {
    fun withLatitude(latitude: Double) = apply { this.latitude = latitude }
    fun withLongitude(longitude: Double) = apply { this.longitude = longitude }
    fun withZoom(zoom: Float) = apply { this.zoom = zoom }
}
