/*
 * Supplies the device list and family use cases; the service implementation calls onCreate right
 * after construction.
 */
package com.tuya.smart.homepage.device.list.usecase

import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase

interface ITuyaDeviceListBizManager {
    fun onCreate()

    fun getDeviceListUseCase(): ITuyaDeviceListUseCase
    fun getFamilyUseCase(): ITuyaFamilyUseCase
}
