/*
 * Micro service contract that builds a device list business manager from a Context.
 */
package com.tuya.smart.homepage.device.list.usecase

import android.content.Context
import com.calverex.smart.api.service.MicroService

abstract class TuyaDeviceListUseCaseService : MicroService() {
    abstract fun createBizManager(context: Context): ITuyaDeviceListBizManager
}
