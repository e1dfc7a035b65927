package com.calverex.smart.activator.ui.kit.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Build
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.utilscore.thingpermission.ThingPermission

/**
 * The activator's checks of the phone's settings and permissions that pairing needs:
 * `hasBluetoothConnectPermission` the Bluetooth connect permission, `hasBluetoothScanPermission` the
 * Bluetooth scan permission (before Android 12 both are location), `requestBluetoothPermissions` asks
 * for them.
 */
object PermissionUtil {

    private fun bluetoothConnect() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT
        else Manifest.permission.ACCESS_FINE_LOCATION

    private fun bluetoothScan() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_SCAN
        else Manifest.permission.ACCESS_FINE_LOCATION

    @JvmStatic
    fun hasBluetoothConnectPermission(context: Context): Boolean = ThingPermission.hasPermissions(context, bluetoothConnect())

    @JvmStatic
    fun hasBluetoothScanPermission(context: Context): Boolean = ThingPermission.hasPermissions(context, bluetoothScan())

    /** Asks for the Bluetooth permissions (`from` names the asking flow; it is not shown). */
    @JvmStatic
    fun requestBluetoothPermissions(
        activity: Activity,
        from: String,
        showTip: Boolean,
        listener: PermissionUIListener,
        dismissListener: PermissionUIDismissListener,
        callback: ThingPermissionUI.ResultCallback
    ) {
        ThingPermissionUI.Builder(activity)
            .setPermissions(bluetoothConnect(), bluetoothScan())
            .setListener(listener)
            .setDismissListener(dismissListener)
            .setResultCallback(callback)
            .build()
            .also { permissionUI = it }
            .request()
    }

    /** The last request of [requestBluetoothPermissions], whose tip [dismissPermissionTip] closes. */
    private var permissionUI: ThingPermissionUI? = null

    /** Closes the tip of the last permission request, when it still shows. */
    @JvmStatic
    fun dismissPermissionTip() {
        permissionUI?.dismiss()
        permissionUI = null
    }

    /** Whether the app may read the phone's location (and so the Wi-Fi names around it). */
    fun hasLocationPermission(context: Context): Boolean =
        ThingPermission.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /** Whether the phone's GPS location provider is on; no context counts as off. */
    fun isGpsEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
