/*
 * Tracks the location, Bluetooth and storage conditions needed for device search and shows them in
 * the view. Construction registers a broadcast receiver for connectivity, Bluetooth state and
 * location-provider changes, sets the failure indicator from a saved Wi-Fi password, and hides the
 * content if every condition is already met. Each broadcast re-runs requestStoragePermission to
 * refresh the view, and onRelease must be called to unregister the receiver.
 * requestLocationPermission asks for fine location under request code 0x1011, which
 * onRequestPermissionsResult handles.
 */
package com.tuya.smart.deviceconfig.searchv2.presenter

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import com.tuya.smart.deviceconfig.searchv2.Contract
import com.tuya.smart.deviceconfig.utils.wifiutil.Wifi
import unnamed.LocationUtils
import com.calverex.utilscore.thingpermission.ThingPermission
import unnamed.StorageUtils
import unnamed.VersionUtils
import unnamed.getSecureString
import unnamed.hasPermission
import unnamed.isLocationServiceOn
import unnamed.startActivityForResult

class PermissionPresenter(
    mContext: Context,
    mView: Contract.View,
    mHost: Contract.HostPresenter
) : Contract.PresenterHelper(mContext, mView, mHost), Contract.PermissionPresenter {

    /**
     * Created in init and unregistered in onRelease, so the same instance must be used for both
     * calls.
     */
    private val receiver: MyReceiver

    init {
        receiver = MyReceiver()

        registerReceiver2()
        checkSavedWifiPassword()
        notifyIfAllReady()
    }

    /**
     * If location services are off, shows the empty state without asking. If they are on and fine
     * location is missing, it asks for it, and otherwise it does nothing.
     */
    override fun requestLocationPermission() {
        if (!isLocationServiceOn(newBase())) {
            view.showEmpty()
        } else if (!ThingPermission.hasPermission(newBase(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            view.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0x1011)
        }
    }

    /**
     * Asks the system to turn Bluetooth on, and the result comes back under request code 0x1001.
     */
    override fun requestCameraPermission() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(newBase(), intent, 0x1001)
    }

    /**
     * Only code 0x1011 with a non-empty result is handled, so an empty grant array is ignored.
     * When permission is granted, it re-runs the location check and refreshes the view.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 0x1011 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission()
                requestStoragePermission()
            } else {
                view.showRetry()
            }
        }
    }

    fun isLocationPermissionGranted(): Boolean {
        return isLocationServiceOn(newBase()) && hasPermission(newBase(), Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun isLocationEnabled(): Boolean {
        return LocationUtils.isAvailable(newBase()) && !LocationUtils.isClosed(newBase())
    }

    override fun checkPermissions(): Boolean {
        return StorageUtils.isReady()
    }

    override fun onRelease() {
        unregisterReceiver2()
    }

    override fun requestStoragePermission() {
        val isPermission = isLocationPermissionGranted()
        val isOpen = isLocationEnabled()
        val checkPermission = checkPermissions()
        view.setProgressVisible(isPermission)
        view.setRetryVisible(isOpen)
        view.setNextEnabled(checkPermission)
        view.setSuccessVisible(isPermission)
    }

    private fun notifyIfAllReady() {
        if (isLocationPermissionGranted() && isLocationEnabled() && checkPermissions()) {
            view.hideContent()
        }

        // On high versions all three checks must pass, and otherwise storage readiness is not
        // needed.
        if (VersionUtils.isHighVersion()) {
            if (isLocationPermissionGranted() && isLocationEnabled() && checkPermissions()) {
                view.hideContent()
            }
        } else {
            if (isLocationPermissionGranted() && isLocationEnabled()) {
                view.hideContent()
            }
        }
    }

    /**
     * The failure indicator is shown only when a non-empty password is stored for the current
     * SSID, and it is hidden when there is no SSID or no password.
     */
    private fun checkSavedWifiPassword() {
        val ssid = Wifi.getCurrentSsid()
        if (ssid != "") {
            val password = getSecureString("TY_WIFI_PASSWD$ssid", "WIFI_PASSWD_KEY_PLACEHOLDER")
            if (password.isNotEmpty()) {
                view.setFailureVisible(true)
            } else {
                view.setFailureVisible(false)
            }
        } else {
            view.setFailureVisible(false)
        }
    }

    private fun registerReceiver2() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        newBase().registerReceiver(receiver, filter)
    }

    private fun unregisterReceiver2() {
        newBase().unregisterReceiver(receiver)
    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            requestStoragePermission()
        }
    }
}
