package unnamed

import android.graphics.Bitmap

/** How the map picker marks the chosen point: the marker's art, and whether the map starts at the phone's location. */
class MarkerStyle {
    var bitmap: Bitmap? = null
    internal var autoLocate = false
        private set

    fun setAutoLocate(autoLocate: Boolean) {
        this.autoLocate = autoLocate
    }
}
