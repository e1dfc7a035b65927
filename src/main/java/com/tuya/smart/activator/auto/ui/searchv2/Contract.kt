/*
 * Declares the contract between a device-search screen and its presenters. Presenter combines the
 * configuration, device-operation, permission, routing and scanning roles with lifecycle and
 * loading calls. HostPresenter extends it with access to the scan state: the config builder, the
 * scan configs keyed by string, and the device, active-limit and device-id lists. PresenterHolder
 * binds a context, view and host so that helper objects can handle Messages and release resources.
 * View lists the UI operations that the presenters drive.
 */
package com.tuya.smart.activator.auto.ui.searchv2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Message

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.sdk.bean.DeviceBean

import unnamed.ConfigBuilder

interface Contract {

    /**
     * Base for helpers that share the host's context and view; the default handleMessage returns
     * true for every message and release does nothing, so subclasses override only what they need.
     */
    open class PresenterHolder(val mContext: Context, val mView: View, val mHost: HostPresenter) {
        open fun handleMessage(msg: Message): Boolean {
            return true
        }

        open fun release() {
        }
    }

    /**
     * The presenter that helpers reach through PresenterHolder.mHost; it adds the shared scan
     * state on top of every Presenter role.
     */
    interface HostPresenter : Presenter {
        fun startScan(scanType: String, config: DeviceScanConfigBean)

        fun getConfigBuilder(): ConfigBuilder

        /**
         * Scan configs keyed by string; the key type is all the signature fixes.
         */
        fun getScanConfigMap(): Map<String, DeviceScanConfigBean>

        /**
         * The three list getters return MutableList, so a caller can change the contents in place.
         */
        fun getDevices(): MutableList<DeviceBean>

        fun getActiveLimits(): MutableList<ThingDeviceActiveLimitBean>

        fun getDeviceIds(): MutableList<String>
    }

    interface Presenter : ConfigPresenter, DeviceOperatePresenter, PermissionPresenter,
        RoutePresenter, ScanPresenter {
        fun loadData()
        fun refresh()
        fun onCreate();
        fun onDestroy();
    }

    interface ConfigPresenter {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface DeviceOperatePresenter {
        fun operateDevice()
    }

    interface PermissionPresenter {
        /**
         * Arrays and their elements are nullable, so implementations must handle null permission
         * and grant arrays.
         */
        fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>?,
            grantResults: IntArray?
        )

        fun hasPermissions(): Boolean
        fun requestLocationPermission()
        /**
         * 检查所有权限是否开启
         */
        fun checkPermissions()

        /**
         * 拒绝所有权限
         */
        fun onPermissionDenied()
    }

    interface RoutePresenter {
        /**
         * 跳向目标
         */
        fun navigateToPage(target: String?)

        /**
         * 跳向 指定页面
         */
        fun navigateToStep(step: Int)

        /**
         * 返回退层
         */
        fun navigateBack(level: Int)

        /**
         * 跳转WiFi添加界面
         */
        fun toWifiPage()

        /**
         * 跳转蓝牙添加界面
         */
        fun toBlePage()

        /**
         * 跳转结果界面
         */
        fun toResultPage()

        /**
         * 跳转配网超时超时界面
         */
        fun toFailurePage()
    }

    interface ScanPresenter {
        fun startScanning()
        fun stopScanning()
    }


    interface View {

        fun dismissDialog()

        fun showDialog(title: String, msg: String)

        fun showError(msg: String)

        fun showMessage(msg: String)

        fun requestPermissions(permissions: Array<String>, code: Int)

        fun setProgressVisible(visible: Boolean)

        fun setRetryVisible(visible: Boolean)

        fun setHintVisible(visible: Boolean)

        fun setButtonEnabled(enabled: Boolean)

        fun clearResults()

        fun setScanning(isStart: Boolean)

        fun setStatus(status: Int)

        fun isActive(): Boolean

        fun showLoading()
        fun hideLoading();
        fun exit()

        fun showSearching()

        /**
         * Takes a Rect next to the config, so the view gets an on-screen area to go with the
         * configuration it shows.
         */
        fun showConfig(rect: Rect, config: DeviceScanConfigBean)

        fun showResult()
        fun showFailure();

    }

}
