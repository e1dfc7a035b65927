/*
 * Abstract microservice contract for device list startup, with prepare and initialize steps and a
 * factory for DeviceListConfig builders.
 */
package com.calverex.smart.device.list.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.bean.DeviceListConfig

abstract class AbsDeviceInitializeService : MicroService() {

    abstract fun prepare()

    abstract fun initialize()

    abstract fun createConfigBuilder(): DeviceListConfig.Builder
}
