/*
 * Bridges homepage state callbacks to the device list once onCreate installs this object as the
 * homepage service listener. Returning from background requests a config refresh with false.
 * Entering background first processes async device data, then refreshes with true. Switching home
 * only processes async data.
 */
package com.calverex.smart.device.list.initializer

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.api.AbsHomepageService
import com.calverex.smart.homepage.api.HomepageServiceListener
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

/**
 * 首页状态切换时 需要做的处理。
 *
 */
class HomeStateObserver : SimpleLifecycleWrapper(), HomepageServiceListener {

    private val tag = "HomeStateObserver"

    override fun onRestoreFromBackground() {
        serviceOf<AbsDeviceListService>()?.getDeviceListConfig()?.refreshAction?.refresh(false)
    }

    override fun onEnterBackground() {
        // 异步数据 处理
        serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()?.processAsyncData()
        serviceOf<AbsDeviceListService>()?.getDeviceListConfig()?.refreshAction?.refresh(true)
    }

    override fun onSwitchToAnotherHome() {
        serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()?.processAsyncData()
    }

    override fun onCreate(owner: LifecycleOwner) {
        serviceOf<AbsHomepageService>()?.setHomepageServiceListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // On destroy, the listener is cleared before the homepage service's own onDestroy is
        // called.
        serviceOf<AbsHomepageService>()?.apply {
            setHomepageServiceListener(null)
            onDestroy()
        }
    }
}
