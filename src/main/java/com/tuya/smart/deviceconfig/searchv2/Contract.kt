/*
 * These are the contracts between the device search/configuration screen and its presenters, in a
 * model-view-presenter split. View is the set of UI operations that presenters drive. Presenter
 * combines the config, device, permission, route and scan roles with lifecycle hooks.
 * HostPresenter also exposes the shared config info, scan configs, devices, errors and SSIDs.
 * PresenterHelper is the base for helper objects that hold the context, view and host and take
 * part in message handling.
 */
package com.tuya.smart.deviceconfig.searchv2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Message

import com.tuya.smart.android.config.bean.ConfigErrorRespBean
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean
import com.calverex.smart.sdk.bean.DeviceBean

import unnamed.ConfigInfo

internal interface Contract {

    interface View {
        fun showLoading()
        fun hideLoading()
        fun showMessage(message: String)

        fun showScanConfig(rect: Rect, scanConfigBean: DeviceScanConfigBean)
        fun setNextEnabled(value: Boolean)
        fun showRetry()

        fun setRetryVisible(value: Boolean)
        fun setFailureVisible(value: Boolean)

        fun showFailure()

        fun setProgressVisible(value: Boolean)

        fun showDeviceInfo(icon: String, name: String)

        fun showSuccess()

        fun setSuccessVisible(value: Boolean)

        /**
         * The requestCode passed here should be matched again in
         * PermissionPresenter.onRequestPermissionsResult.
         */
        fun requestPermissions(permissions: Array<String>, requestCode: Int)

        fun showStep(step: Int)

        fun showHelp()

        fun showEmpty()

        fun hideContent()
    }

    /**
     * Helpers reach shared state only through mHost, and they drive the UI through mView.
     */
    open class PresenterHelper(internal val mContext: Context, internal val mView: View, internal val mHost: HostPresenter) {
        /**
         * The default returns true for every message, so a subclass that does not override it
         * consumes all of them.
         */
        open fun handleMessage(msg: Message): Boolean {
            return true
        }

        open fun onRelease() {}
    }

    interface HostPresenter : Presenter {
        fun getConfigInfo(): ConfigInfo

        fun getScanConfigs(): Map<String, DeviceScanConfigBean>

        fun getDevices(): List<DeviceBean>

        fun getConfigErrors(): List<ConfigErrorRespBean>

        fun getSsids() : List<String>
    }

    interface Presenter : ConfigPresenter, DeviceOperatePresenter, PermissionPresenter, RoutePresenter, ScanPresenter {
        fun onScanConfigSelected(scanConfigBean: DeviceScanConfigBean)

        fun onResume()

        fun onPause()

        fun onStart()

        fun onDestroy()
    }

    /**
     * ScanPresenter declares no members, so it adds nothing to Presenter beyond its type.
     */
    interface ScanPresenter

    interface ConfigPresenter {

        fun startConfig()

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface DeviceOperatePresenter {
        fun removeDevice()
    }

    interface PermissionPresenter {
        /**
         * The Boolean result is whatever the implementation reports, and the interface does not
         * constrain it further.
         */
        fun checkPermissions(): Boolean

        fun requestLocationPermission()

        fun requestCameraPermission()

        fun requestStoragePermission()


        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    }

    interface RoutePresenter {
        fun routeToStep(step: Int)

        fun routeToPage(page: String)
        fun routeBackToStep(step: Int)

        fun routeBackToPage(page: String)

        fun routeToNext()

        fun routeToHome()

        fun routeToSearch()

        fun routeToFinish()
    }
}
