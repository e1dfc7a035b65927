package com.tuya.smart.homepage.device.list.usecase

import android.content.Context
import unnamed.BaseService

/**
 * Service that builds device list business managers.
 */
abstract class TuyaDeviceListUseCaseService : BaseService() {
    abstract fun createBizManager(context: Context): ITuyaDeviceListBizManager
}
