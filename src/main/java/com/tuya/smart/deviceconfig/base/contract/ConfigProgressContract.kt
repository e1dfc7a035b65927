/*
 * Defines how a configuration screen and its presenter talk during device setup. The presenter
 * receives one startConfig call with the network credentials, device identifiers, an optional
 * gateway bean and the config mode. The view is then driven through callbacks for countdown,
 * errors, device or gateway info, success, binding, timeout, retry and finish. Error callbacks
 * carry a BleWifiOrAPErrorCode, so one view can handle the Bluetooth and AP error paths alike.
 */
package com.tuya.smart.deviceconfig.base.contract

import com.calverex.smart.android.hardware.bean.HgwBean
import com.tuya.smart.deviceconfig.bluetooth.enum_.BleWifiOrAPErrorCode
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

class ConfigProgressContract {

    interface View {

        /**
         * 配网开始
         */
        fun onConfigStart()

        /**
         * 配网倒计时
         */
        fun onCountdown(seconds: Long)

        /**
         * 配网错误
         */
        fun onConfigError(errorCode: BleWifiOrAPErrorCode)

        /**
         * 显示设备信息
         * iconUrl - 设备图标
         * name - 设备名称
         */
        fun showDeviceInfo(iconUrl: String?, name: String?)

        /**
         * 配网停止
         */
        fun onConfigStop()

        /**
         * 修改错误码信息(errorCode)
         */
        fun onBleError(errorCode: BleWifiOrAPErrorCode)

        /**
         * 网关信息显示
         */
        fun showHgwInfo(iconUrl: String?, name: String?)

        /**
         * 配网成功
         */
        fun onConfigSuccess()

        /**
         * 绑定设备开始
         */
        fun onBindStart()

        /**
         * 配网成功，绑定设备成功
         */
        fun onBindSuccess()

        /**
         * 设备配网超时
         */
        fun onTimeout()

        /**
         * 重试
         */
        fun onRetry()

        /**
         * 结束
         */
        fun onFinish()
    }

    /**
     * Takes every input in one call, so the caller needs no separate setup step before
     * configuration begins.
     */
    interface Presenter {
        /**
         * Only mode lacks a default; the other parameters default to an empty string, or null for
         * isHgw, which holds an HgwBean rather than a flag.
         */
        fun startConfig(
            token: String? = "",
            ssid: String? = "",
            password: String? = "",
            deviceId: String? = "",
            productKey: String? = "",
            currentGwDevId: String? = "",
            isHgw: HgwBean? =null,
            mode: ConfigModeEnum
        )
    }
}
