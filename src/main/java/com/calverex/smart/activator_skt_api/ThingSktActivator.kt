/*
 * Resolves the network and common-business services once, when this object is first used, by
 * asking MicroServiceManager for each abstract class name. The two properties then return those
 * same cached instances on every access.
 */
package com.calverex.smart.activator_skt_api

import com.calverex.smart.api.service.MicroServiceManager

object ThingSktActivator {

    private val netWorkService: AbsActivatorCommonNetWork

    private val commonBizService: AbsActivatorCommonBiz

    init {
        netWorkService = MicroServiceManager.getInstance().findServiceByInterface(AbsActivatorCommonNetWork::class.java.name)
        commonBizService = MicroServiceManager.getInstance().findServiceByInterface(AbsActivatorCommonBiz::class.java.name)
    }

    val commonBiz get() = commonBizService

    val netWork get() = netWorkService
}
