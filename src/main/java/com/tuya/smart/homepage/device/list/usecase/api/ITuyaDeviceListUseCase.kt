/*
 * Requests home data through a callback, with a flag for local data, and exposes the UI data hub.
 */
package com.tuya.smart.homepage.device.list.usecase.api

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.homepage.device.list.model.IUIDataHub

interface ITuyaDeviceListUseCase {
    fun requestHomeData(callback: ITuyaHomeResultCallback?, isNeedLocalData:Boolean)
    fun getUiDataHub(): IUIDataHub
}
