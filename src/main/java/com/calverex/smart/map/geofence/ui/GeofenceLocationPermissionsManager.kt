/*
 * Drives the location permission requests for geofencing in steps and reports the outcome through
 * Callback. requestPermissions decides what to ask for from what is already granted. The hosting
 * activity must forward its onRequestPermissionsResult and onActivityResult calls to
 * handlePermissionResult and handleSettingsResult. Those handlers re-check the granted state, then
 * either report the outcome, ask for the next step, or show a dialog that leads to the app's
 * system settings. Each request uses its own code from the companion, so the handlers can tell
 * which request answered.
 */
package com.calverex.smart.map.geofence.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.AppInfoUtils
import unnamed.PermissionCompat
import unnamed.StringResources

/**
 * 地理围栏定位权限管理器
 * 负责处理定位权限的分步请求策略:
 * 1. 前台定位权限 (FINE + COARSE) - 首先请求
 * 2. 后台定位权限 (BACKGROUND) - 在前台权限授予后单独请求
 */
class GeofenceLocationPermissionsManager(
    private val activity: Activity,
    private val finishOnDeny: Boolean,
    private val callback: Callback
) {

    private val foregroundPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    private val backgroundPermissions = arrayOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    /**
     * All three permissions are asked for in one request only on API levels up to Q. Later levels
     * ask for background location separately.
     */
    private val allPermissions = foregroundPermissions + backgroundPermissions

    interface Callback {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    /** Whether the fence can be watched: fine and background location are both granted. */
    fun hasLocationPermission(): Boolean = hasAllPermissions()

    fun requestLocationPermission() = requestPermissions()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        handleSettingsResult(requestCode, resultCode, data)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        handlePermissionResult(requestCode, permissions, grantResults)

    fun hasBackgroundLocation(): Boolean {
        // The background location permission did not exist before API 29, so on P and lower it
        // counts as granted.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            true
        } else {
            PermissionCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun hasCoarseLocation(): Boolean {
        return PermissionCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun hasFineLocation(): Boolean {
        return PermissionCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun hasAllPermissions(): Boolean {
        // Coarse location alone is not enough, so an approximate-only grant still counts as
        // missing.
        return hasFineLocation() && hasBackgroundLocation()
    }

    fun handleSettingsResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, and resultCode and data are not read. The outcome comes
        // from re-checking permissions after the user returns from settings.
        if (requestCode == REQ_SETTINGS) {
            if (hasFineLocation() && hasBackgroundLocation()) {
                callback.onPermissionGranted()
            } else {
                callback.onPermissionDenied()
            }
        }
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The permissions and grantResults arguments are not read; each branch decides from the
        // current granted state plus requestCode. Example on API 30 with nothing granted:
        // requestPermissions asks with REQ_LOCATION_FINE, and the user grants fine. The answer
        // lands in the second branch, which asks for background with REQ_BACKGROUND_PERMISSION. If
        // that is refused, the same branch receives REQ_BACKGROUND_PERMISSION and checks the
        // rationale.
        when {
            hasAllPermissions() -> {
                callback.onPermissionGranted()
            }

            hasFineLocation() -> {
                if (requestCode == REQ_BACKGROUND_PERMISSION) {
                    val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

                    // A false rationale result after a refusal is taken as a permanent denial, so
                    // the user is sent to app settings instead of being reported as denied.
                    if (shouldShowRationale) {
                        callback.onPermissionDenied()
                    } else {
                        showSettingsDialog()
                    }
                } else {
                    requestBackgroundPermission()
                }
            }

            // Only approximate location was granted, so both permissions are asked for once more
            // with REQ_LOCATION_BOTH. If that answer is still approximate, the requestCode check
            // prevents a loop and the else branch decides.
            hasCoarseLocation() && requestCode != REQ_LOCATION_BOTH -> {
                requestForegroundPermissions()
            }

            else -> {
                val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)

                if (shouldShowRationale) {
                    callback.onPermissionDenied()
                } else {
                    showSettingsDialog()
                }
            }
        }
    }

    fun requestBackgroundPermission() {
        ActivityCompat.requestPermissions(activity, backgroundPermissions, REQ_BACKGROUND_PERMISSION)
    }

    fun requestPermissions() {
        // Steps already granted are skipped, so calling this again resumes at the first missing
        // permission.
        when {
            hasFineLocation() -> {
                if (hasBackgroundLocation()) {
                    callback.onPermissionGranted()
                } else {
                    requestBackgroundPermission()
                }
            }

            hasCoarseLocation() -> {
                requestForegroundPermissions()
            }

            else -> {
                // From API 30, background location must be requested on its own after foreground,
                // so only Q and older ask for all three at once.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    ActivityCompat.requestPermissions(activity, allPermissions, REQ_LOCATION_ALL)
                } else {
                    ActivityCompat.requestPermissions(activity, foregroundPermissions, REQ_LOCATION_FINE)
                }
            }
        }
    }

    fun requestForegroundPermissions() {
        ActivityCompat.requestPermissions(activity, foregroundPermissions, REQ_LOCATION_BOTH)
    }

    fun showSettingsDialog() {
        val packageName = activity.packageName
        val appName = AppInfoUtils.getAppName(activity, packageName)

        FamilyDialogUtils.showBooleanDialog(
            activity,
            activity.getString(StringResources.ty_gprs_locate),
            activity.getString(StringResources.ty_request_fail_to_open, appName),
            activity.getString(StringResources.ty_confirm),
            activity.getString(StringResources.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    // With finishOnDeny set, either button closes the hosting activity.
                    if (finishOnDeny) {
                        activity.finish()
                    }
                    return true
                }

                override fun onConfirm(p0: Any?): Boolean {
                    // Opens this app's details page in system settings. The REQ_SETTINGS result
                    // comes back through handleSettingsResult.
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    activity.startActivityForResult(intent, REQ_SETTINGS)

                    if (finishOnDeny) {
                        activity.finish()
                    }
                    return true
                }
            }
        )
    }

    /**
     * Distinct codes let the result handlers tell the requests apart, so the hosting activity must
     * not reuse them for its own requests.
     */
    companion object {
        private const val REQ_LOCATION_FINE = 1540
        private const val REQ_LOCATION_BOTH = 1541
        private const val REQ_BACKGROUND_PERMISSION = 1542
        private const val REQ_SETTINGS = 1543
        private const val REQ_LOCATION_ALL = 1539
    }
}
