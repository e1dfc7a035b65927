package com.calverex.smart.activator.ui.kit.utils

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import androidx.core.location.LocationManagerCompat
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

/**
 * What the auto scan reads of the phone and the home (missing in the first commit, written from its callers):
 * the radios' states, the Wi-Fi password kept for a network, and the state of the gateway that sub-devices are
 * searched under.
 */
object AutoScanActivatorHelper {

    /** Bluetooth (module 101): no adapter, off, or on. */
    fun getBleModuleState(context: Context): HardwareModuleState {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val adapter = manager?.adapter ?: return HardwareModuleState.Unavailable(HardwareModuleState.MODULE_BLUETOOTH)
        return if (adapter.isEnabled) {
            HardwareModuleState.Available(HardwareModuleState.MODULE_BLUETOOTH)
        } else {
            HardwareModuleState.Closed(HardwareModuleState.MODULE_BLUETOOTH)
        }
    }

    /** Wi-Fi (module 102): no Wi-Fi, off, or on; connected (1) while the phone's network is a Wi-Fi one. */
    fun getWifiModuleState(context: Context): HardwareModuleState {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            ?: return HardwareModuleState.Unavailable(HardwareModuleState.MODULE_WIFI)
        if (!wifi.isWifiEnabled) {
            return HardwareModuleState.Closed(HardwareModuleState.MODULE_WIFI)
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val onWifi = cm?.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        return HardwareModuleState.Available(HardwareModuleState.MODULE_WIFI, if (onWifi) 1 else 0)
    }

    /** Bluetooth's state, as the pages that scan for Bluetooth devices read it. */
    fun getBluetoothState(context: Context): HardwareModuleState = getBleModuleState(context)

    /** Whether Bluetooth is on and usable for the auto scan. */
    fun checkHardwareModuleState(context: Context): Boolean =
        getBleModuleState(context) is HardwareModuleState.Available

    /** Location (module 100): not allowed, allowed with the phone's location off, or usable. */
    fun getLocationState(context: Context): HardwareModuleState {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return HardwareModuleState.Unavailable(HardwareModuleState.MODULE_DEFAULT)
        }
        val location = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return if (location == null || LocationManagerCompat.isLocationEnabled(location)) {
            HardwareModuleState.Available(HardwareModuleState.MODULE_DEFAULT)
        } else {
            HardwareModuleState.Closed(HardwareModuleState.MODULE_DEFAULT)
        }
    }

    /** The scan's permissions (module 100): the nearby-devices ones (Android 12 on), else the location one. */
    fun getDefaultModuleState(context: Context): HardwareModuleState {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        val granted = permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        return if (granted) {
            HardwareModuleState.Available(HardwareModuleState.MODULE_DEFAULT)
        } else {
            HardwareModuleState.Unavailable(HardwareModuleState.MODULE_DEFAULT)
        }
    }

    /** Whether the user chose to go on without the Wi-Fi setup (kept under THING_AUTOSCAN_WIFI_SKIPPED). */
    fun isWifiConfigSkipped(): Boolean = ThingSecurityPreferenceGlobalUtil.getBoolean("THING_AUTOSCAN_WIFI_SKIPPED")

    /** The password kept for the network: the auto scan's, else the one the pairing last used; "" when none. */
    fun getSavedWifiPassword(ssid: String): String {
        val auto = ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$ssid")
        if (!TextUtils.isEmpty(auto)) return auto
        return ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD$ssid") ?: ""
    }

    /**
     * The gateway item's state: 0 the home has no gateway (no item), 1 none chosen, 2 the chosen one is online,
     * 3 it is offline, 4 it is no longer among the home's gateways.
     */
    fun getGatewayState(gwId: String?): Int {
        val gateways = DataFetchManager.getCurrentGatewayList()
        if (TextUtils.isEmpty(gwId)) {
            return if (gateways.isEmpty()) 0 else 1
        }
        val gateway = gateways.firstOrNull { it.devId == gwId } ?: return 4
        return if (gateway.isOnline) 2 else 3
    }
}
