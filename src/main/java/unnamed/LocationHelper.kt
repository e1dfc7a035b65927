package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.calverex.smart.android.common.location.LocationUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.stencil.bean.location.LocationBean
import com.calverex.stencil.location.ThingLocationManager

/** The phone's position for the scene screens: one fix, handed on as longitude and latitude text. */
object LocationHelper {

    private const val TAG = "LocationHelper"
    private const val TIMEOUT = 10_000L

    /** Asks once for the phone's position; [onLocated] hears it, a failure (no permission, no provider, timeout) is only logged. */
    @JvmStatic
    fun update(onLocated: (lon: String, lat: String) -> Unit) {
        LocationUtils(MicroContext.getApplication()).requestLocationUpdates(object : LocationUtils.LocationResultListener {
            override fun onLocationResult(location: Location) {
                onLocated(location.longitude.toString(), location.latitude.toString())
            }

            override fun onLocationError(errorCode: String?, msg: String?) {
                L.e(TAG, "location: $errorCode $msg")
            }
        }, TIMEOUT)
    }

    /** Whether the app may read the phone's position (coarse or fine). */
    @JvmStatic
    fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** The helper itself, as the RN public module asks for it. */
    @JvmStatic
    fun getInstance(context: Context): LocationHelper = this

    /** The last location that the app's location service knows. */
    fun getLocationBean(): LocationBean = ThingLocationManager.getInstance(MicroContext.getApplication()).getLocation()

    /** Whether the phone's location service is on. */
    @JvmStatic
    fun isLocationEnabled(): Boolean {
        val manager = MicroContext.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return manager != null && LocationManagerCompat.isLocationEnabled(manager)
    }
}
