package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.core.app.ActivityCompat
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.utilscore.thingpermission.ThingPermission

/**
 * The location permission and service that the older Wi-Fi pages need to read the phone's network
 * name (missing in the first commit, written from the Wi-Fi input page's calls).
 */
class BluetoothPermissionHelper private constructor() {

    fun isAccessLocationGranted(context: Context): Boolean =
        ThingPermission.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)

    companion object {
        private val helper = BluetoothPermissionHelper()

        @JvmStatic
        fun getInstance(): BluetoothPermissionHelper = helper

        /** The phone's location service is on. */
        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean = PermissionUtil.isGpsEnabled(context)

        /** Asks for fine and coarse location; the answer comes to the page under [requestCode]. */
        @JvmStatic
        fun requestPermission(activity: Activity, requestCode: Int) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                requestCode
            )
        }

        /** What a Bluetooth scan and connection need: the Bluetooth permissions from Android 12, the location before. */
        @JvmStatic
        fun blePermissions(): Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }

        @JvmStatic
        fun hasBlePermission(context: Context): Boolean = ThingPermission.hasPermissions(context, *blePermissions())

        @JvmStatic
        fun isGranted(context: Context): Boolean = hasBlePermission(context)

        /** The system would still explain and ask again (not denied for good). */
        @JvmStatic
        fun shouldShowRationale(activity: Activity): Boolean =
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
