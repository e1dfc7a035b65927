/*
 * Handles a request code passed in the bundle under the key "ble_and_location_permission_result".
 * For the enable codes, it posts a home refresh when both BLE and location permissions are held;
 * otherwise it requests location. For the permission codes, it opens the panel of the device id
 * held by BlueDeviceManager once both are granted; otherwise it requests location again or falls
 * back to BlueDeviceManager.openPanel. The preference "HAS_CHOOSE_PROHIBIT_BLE_LOCATE" records a
 * refusal and stops the denial toast in the location-enable branch from showing again.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.service.R
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import unnamed.BlueDeviceManager
import unnamed.FamilyHomeDataManager
import unnamed.PermissionHelper
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import unnamed.ToastHelper2

class BlueAndLocationPermissionResultBlock(private val activity: Activity, lifecycleOwner: LifecycleOwner) : ObservableBaseLogicBlock<Any>(lifecycleOwner, "ble_and_location_permission_result") {
    companion object {
        private const val REQUEST_CODE_BLE_ENABLE: Int = 111
        private const val REQUEST_CODE_LOCATION_ENABLE: Int = 112
        //蓝牙权限请求
        private const val REQUEST_CODE_BLE_PERMISSION: Int = 113
        //地理位置权限请求
        private const val REQUEST_CODE_LOCATION_PERMISSION: Int = 114
        //蓝牙引导
        private const val REQUEST_CODE_BLE_SETTINGS: Int = 123;
        //地理位置服务引导
        private const val REQUEST_CODE_LOCATION_SETTINGS: Int = 124

        /**
         * These getters let other code start BLE or location requests with the same codes that run
         * matches.
         */
        fun getBlePermissionRequestCodeValue(): Int {
            return REQUEST_CODE_BLE_PERMISSION
        }

        fun getLocationPermissionRequestCodeValue(): Int {
            return REQUEST_CODE_LOCATION_PERMISSION
        }

        fun getBleEnableRequestCodeValue(): Int {
            return REQUEST_CODE_BLE_ENABLE
        }

        fun getLocationEnableRequestCodeValue(): Int {
            return REQUEST_CODE_LOCATION_ENABLE
        }
    }

    /**
     * Resolved once, on the first panel navigation in run.
     */
    private val panelService: AbsPanelCallerService by lazy {
        MicroContext.getService(AbsPanelCallerService::class.java.name)
    }

    /**
     * Passes FamilyHomeDataManager.post a task that executes the "home_refresh" block through the
     * common logic service; the block is not executed if that service is missing.
     */
    private fun postRefresh() {
        FamilyHomeDataManager.getInstance().post(null, Runnable {
            MicroContext.getService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
                ?.executeBlock("home_refresh")
        })
    }

    override fun run(bundle: Bundle?) {
        // A null bundle gives a null code, and a bundle without the key gives 0 from
        // Bundle.getInt; neither matches a branch, so nothing happens.
        val requestCode = bundle?.getInt("requestCode")
        val logMessage = "onRequestPermissionsResult:${requestCode}"
        when (requestCode) {
            REQUEST_CODE_BLE_ENABLE -> {
                if (PermissionHelper.hasBlePermission(activity) &&
                    PermissionHelper.hasLocationPermission(activity)
                ) {
                    postRefresh()
                } else if (!PermissionHelper.hasLocationPermission(activity)) {
                    // Uses REQUEST_CODE_LOCATION_ENABLE, the code handled by the next branch.
                    PermissionHelper.requestPermission(
                        activity,
                        REQUEST_CODE_LOCATION_ENABLE
                    )
                }
            }
            REQUEST_CODE_LOCATION_ENABLE -> {
                if (PermissionHelper.hasBlePermission(activity) &&
                    PermissionHelper.hasLocationPermission(activity)
                ) {
                    postRefresh()
                } else {
                    // The flag is read before the toast and set after it, so the toast shows only
                    // while the flag is still unset.
                    if (!(PreferencesUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE"))) {
                        // On API 31 and above, a combined BLE-and-location message is shown; on
                        // API 30 and below, the BLE tip is shown.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            ToastHelper2.show(
                                activity,
                                activity.getString(R.string.ty_home_ble_location_no_permission_tip),
                                Toast.LENGTH_LONG
                            )
                        } else {
                            ToastHelper2.show(
                                activity,
                                activity.getString(R.string.ty_ble_permission_tip),
                                Toast.LENGTH_LONG
                            )
                        }

                    }
                    PreferencesUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
                }
            }
            REQUEST_CODE_BLE_PERMISSION -> {
                if (PermissionHelper.hasBlePermission(activity) &&
                    PermissionHelper.hasLocationPermission(activity)
                ) {
                    // The device id comes from BlueDeviceManager; if the lookup does not return a
                    // DeviceBean (null, for example), no panel opens.
                    val device =
                        FamilyHomeDataManager.getInstance().getDevice(BlueDeviceManager.getInstance().deviceId)
                    if (device is DeviceBean) {
                        panelService.goPanel(activity, device)
                    }
                } else if (!PermissionHelper.hasLocationPermission(activity)) {
                    // Location is missing, so it is requested with
                    // REQUEST_CODE_LOCATION_PERMISSION, which routes the result to the next
                    // branch.
                    PermissionHelper.requestPermission(
                        activity,
                        REQUEST_CODE_LOCATION_PERMISSION
                    )
                } else {
                    // Location is held but BLE is not, so the panel is opened through
                    // BlueDeviceManager instead of the panel caller service.
                    BlueDeviceManager.getInstance()
                        .openPanel(activity, BlueDeviceManager.getInstance().deviceId)
                }
            }
            REQUEST_CODE_LOCATION_PERMISSION -> {
                if (PermissionHelper.hasBlePermission(activity) &&
                    PermissionHelper.hasLocationPermission(activity)
                ) {
                    val device =
                        FamilyHomeDataManager.getInstance().getDevice(BlueDeviceManager.getInstance().deviceId)
                    if (device is DeviceBean) {
                        panelService.goPanel(activity, device)
                    }
                } else {
                    // Any denial here falls back to BlueDeviceManager.openPanel. It also sets the
                    // same flag, which suppresses the toast in the location-enable branch.
                    BlueDeviceManager.getInstance()
                        .openPanel(activity, BlueDeviceManager.getInstance().deviceId)
                    PreferencesUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
                }
            }
            REQUEST_CODE_BLE_SETTINGS -> {

            }
            REQUEST_CODE_LOCATION_SETTINGS -> {

            }
        }
    }

}
