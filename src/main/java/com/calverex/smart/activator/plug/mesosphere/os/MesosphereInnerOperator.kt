/*
 * Maps each activator router name to the micro service that implements that step, finding it
 * through MicroServiceManager on first request and keeping it in a map for later calls. The
 * launch, view and quit operators all go through getService, so they share the cached instances.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import com.calverex.smart.activator.activation.ui.plug.api.ActivatorActivationUIService
import com.calverex.smart.activator.auto.scan.plug.api.ActivatorAutoScanService
import com.calverex.smart.activator.device.discover.plug.api.ActivatorDeviceDiscoverService
import com.calverex.smart.activator.device.guide.plug.api.ActivatorDeviceGuideService
import com.calverex.smart.activator.device.list.plug.api.ThingPlugActivatorDeviceListService
import com.calverex.smart.activator.home.entrance.plug.api.ActivatorHomeEntranceService
import com.calverex.smart.activator.input.wifi.plug.api.ActivatorInputWifiService
import com.calverex.smart.activator.panel.search.plug.api.ActivatorPanelSearchService
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.search.result.plug.api.ActivatorSearchResultService
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager

object MesosphereInnerOperator {

    /**
     * Cache keyed by router name; a name whose lookup found nothing is looked up again next time
     * because its entry reads as null.
     */
    private var services = hashMapOf<ActivatorPlugRouterName, MicroService>()

    /**
     * load services
     * 加载服务信息
     * @param pluginName
     */
    private fun loadService(pluginName: ActivatorPlugRouterName) {
        // Each listed name is bound to exactly one service interface, so a router name that needs
        // a handler must have a branch here.
        when (pluginName) {
            ActivatorPlugRouterName.CONNECT_CLOUD_ACTIVE -> {
                // The lookup key is the interface's fully qualified class name, and the returned
                // object is typed only as MicroService; callers test which plugin interfaces it
                // implements.
                val service =
                    MicroServiceManager.getInstance()
                        .findService<MicroService>(ActivatorActivationUIService::class.java.name)
                // The result is stored even if null; getService treats a null entry the same as a
                // missing one.
                services[pluginName] = service
            }
            ActivatorPlugRouterName.AUTOSCAN -> {
                val service =
                    MicroServiceManager.getInstance()
                        .findService<MicroService>(ActivatorAutoScanService::class.java.name)
                services[pluginName] = service
            }
            ActivatorPlugRouterName.DEVICE_GUIDE -> {
                val service =
                    MicroServiceManager.getInstance()
                        .findService<MicroService>(ActivatorDeviceGuideService::class.java.name)
                services[pluginName] = service
            }
            ActivatorPlugRouterName.DEVICELIST -> {
                val service =
                    MicroServiceManager.getInstance()
                        .findService<MicroService>(ThingPlugActivatorDeviceListService::class.java.name)
                services[pluginName] = service
            }
            ActivatorPlugRouterName.HOME_ENTRANCE -> {
                val service =
                    MicroServiceManager.getInstance()
                        .findService<MicroService>(ActivatorHomeEntranceService::class.java.name)
                services[pluginName] = service
            }
            ActivatorPlugRouterName.DEVICE_DISCOVER -> {
                val service =
                    MicroServiceManager.getInstance()
                        .findService<MicroService>(ActivatorDeviceDiscoverService::class.java.name)
                services[pluginName] = service
            }
            ActivatorPlugRouterName.INPUT_WIFI -> {
                val service =
                    MicroServiceManager.getInstance()
                        .findService<MicroService>(ActivatorInputWifiService::class.java.name)
                services[pluginName] = service
            }
            ActivatorPlugRouterName.PANEL_SEARCH -> {
                val service =
                    MicroServiceManager.getInstance()
                        .findService<MicroService>(ActivatorPanelSearchService::class.java.name)
                services[pluginName] = service
            }
            ActivatorPlugRouterName.SEARCH_RESULT -> {
                val service =
                    MicroServiceManager.getInstance()
                        .findService<MicroService>(ActivatorSearchResultService::class.java.name)
                services[pluginName] = service
            }
            else -> {}
        }
    }

    /**
     * get service
     * 获取服务
     * @param pluginName
     * @return
     */
    fun getService(pluginName: ActivatorPlugRouterName): MicroService? {
        // Only names with no cached service trigger a lookup; for example, a second INPUT_WIFI
        // call after a successful lookup returns the stored instance without asking the manager
        // again.
        if (services[pluginName] == null) {
            loadService(pluginName)
        }
        // Returns null for names outside the branches above and for services the manager could not
        // find, so callers must check before casting.
        return services[pluginName]
    }

}
