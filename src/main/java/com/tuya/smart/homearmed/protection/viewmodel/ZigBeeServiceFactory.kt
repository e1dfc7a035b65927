/*
 * Looks up the ZigBeeService through ServiceFactory on each call; as a () -> ZigBeeService
 * function it plugs straight into lazy.
 */
package com.tuya.smart.homearmed.protection.viewmodel

import com.tuya.smart.homearmed.zigbee.api.ZigBeeService
import unnamed.ServiceFactory

internal object ZigBeeServiceFactory : () -> ZigBeeService {

    override fun invoke() = createZigBeeService()

    private fun createZigBeeService(): ZigBeeService {
        return ServiceFactory.findService(ZigBeeService::class.java)
    }
}
