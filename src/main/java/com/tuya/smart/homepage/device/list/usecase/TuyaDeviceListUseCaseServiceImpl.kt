/*
 * Creates the manager through TuyaDeviceListBizManager.newInstance and runs its onCreate before
 * returning it, so callers get it already set up.
 */
package com.tuya.smart.homepage.device.list.usecase

import android.content.Context
import unnamed.TuyaDeviceListBizManager

class TuyaDeviceListUseCaseServiceImpl :TuyaDeviceListUseCaseService(){
    override fun createBizManager(context: Context): ITuyaDeviceListBizManager {
        return TuyaDeviceListBizManager.newInstance(context).apply {
            onCreate()
        }   
    }
}
