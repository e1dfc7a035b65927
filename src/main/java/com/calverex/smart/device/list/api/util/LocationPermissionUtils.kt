package com.calverex.smart.device.list.api.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import java.lang.ref.WeakReference

/**
 * The location and Bluetooth permissions that the device list's Bluetooth devices need before their
 * panels open: whether they are held, whether location is on, and asking for them.
 */
object LocationPermissionUtils {

    /** The permission tip that requestPermissions showed last. */
    @JvmField
    var permissionUIRef: WeakReference<ThingPermissionUI> = WeakReference(null)

    private fun granted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun bluetoothPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            emptyArray()
        }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmStatic
    fun isLocationPermissionGranted(context: Context): Boolean = hasLocationPermission(context)

    @JvmStatic
    fun hasBluetoothPermission(context: Context): Boolean = bluetoothPermissions().all { granted(context, it) }

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    @JvmStatic
    fun isLocationServiceOpened(context: Context): Boolean = isLocationEnabled(context)

    /** Runtime permissions are asked for from Android 6 on. */
    @JvmStatic
    fun needCheckPermission(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Asks for the location and Bluetooth permissions under [requestCode]; with a [tip] shown first,
     * through the permission tip, whose buttons and dismissal go to [dismissListener].
     */
    @JvmStatic
    fun requestPermissions(
        activity: Activity,
        tip: String?,
        showTip: Boolean,
        requestCode: Int,
        dismissListener: PermissionUIDismissListener?,
        listener: PermissionUIListener?
    ) {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION) + bluetoothPermissions()
        if (showTip && !tip.isNullOrEmpty()) {
            val ui = ThingPermissionUI.Builder(activity)
                .setPermissions(*permissions)
                .setTip(tip, true)
                .setDismissListener(dismissListener)
                .apply { if (listener != null) setListener(listener) }
                .build()
            permissionUIRef = WeakReference(ui)
            ui.request()
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }
}
