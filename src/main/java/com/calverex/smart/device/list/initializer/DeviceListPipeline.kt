package com.calverex.smart.device.list.initializer

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService

/**
 * The login step of the device list (the registry's login pipeline): its config goes to the device
 * list service, which then announces the list's provider to the home page's blocks. Then the module
 * table's listeners of "device_list_initialized" hear that the list is set up.
 */
class DeviceListPipeline : AbstractPipeLineRunnable() {

    override fun run() {
        serviceOf<AbsDeviceInitializeService>()?.initialize()
        UrlRouter.sendEvent("device_list_initialized")
    }
}
