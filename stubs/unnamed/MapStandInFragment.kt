package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Stand-in for the map SDK's map fragment (a tile renderer, which this program can't have): a
 * plain grey view that keeps the camera (center and zoom) and the markers the code sets, and
 * tells its owner once its view is made (the map's "loaded").
 */
class MapStandInFragment : Fragment() {
    class Marker(val position: LatLng, val icon: Bitmap?)

    var center: LatLng? = null
        private set
    var zoom = 15f
        private set
    val markers = mutableListOf<Marker>()
    var onLoaded: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context).apply { setBackgroundColor(Color.rgb(0xDD, 0xE3, 0xDA)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLoaded?.invoke()
    }

    fun moveCamera(latitude: Double, longitude: Double, zoom: Float) {
        center = LatLng(latitude, longitude, zoom)
        this.zoom = zoom
    }

    fun addMarker(position: LatLng, icon: Bitmap?): Marker = Marker(position, icon).also { markers.add(it) }

    fun clear() = markers.clear()
}
