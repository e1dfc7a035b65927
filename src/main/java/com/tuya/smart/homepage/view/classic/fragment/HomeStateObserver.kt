/*
 * Passes homepage service events on to a DeviceListBlock: home switches and refresh requests
 * reload its data from the network, and visibility reloads the home. It registers itself as the
 * service's listener in onStart and, in onDestroy, clears the listener and destroys the service.
 * The service is looked up lazily and cast to HomepageServiceImpl on first use.
 */
package com.tuya.smart.homepage.view.classic.fragment

import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.api.AbsHomepageService
import com.tuya.smart.homepage.api.HomepageServiceListener
import com.calverex.smart.homepage.service.HomepageServiceImpl
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.api.MicroContext
/**
 * 家庭状态观察者
 */
internal class HomeStateObserver(
    private val deviceListBlock: DeviceListBlock,
) : SimpleLifecycleWrapper(), HomepageServiceListener {

    private val TAG = "HomeStateObserver"

    /**
     * The lookup and cast happen on first access, which is onStart at the earliest.
     */
    private val serviceLazy = lazy {
        MicroContext.getService(AbsHomepageService::class.java.name) as HomepageServiceImpl
    }
    private val service by serviceLazy

    override fun onHomeSwitched() {
        deviceListBlock.loadData(false)
    }

    override fun onStart(owner: LifecycleOwner) {
        service.setListener(this)
    }

    override fun onVisible() {
        deviceListBlock.refreshHome()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        service.setListener(null)
        service.onDestroy()
    }

    override fun onRefresh() {
        deviceListBlock.loadData(false)
    }
}
