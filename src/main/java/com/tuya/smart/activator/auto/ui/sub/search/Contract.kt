/*
 * Declares the search screen contract: a presenter marker with no members, and the view callbacks
 * for errors, search start, timeout and each found device.
 */
package com.tuya.smart.activator.auto.ui.sub.search

import android.graphics.Rect

import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

interface Contract {

    interface Presenter

    interface View {
        // 提示错误信息
        fun showError(errMsg: String)
        // 搜索启动
        fun onSearchStarted()
        // 搜索超时
        fun onSearchTimeout()
        // 发现新设备
        fun onDeviceFound(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int)
    }

}
