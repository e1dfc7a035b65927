package com.calverex.smart.device.list.impl

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import io.reactivex.ObservableEmitter

/**
 * A card's shortcut click listener: each tapped shortcut is emitted, and the converter's throttled
 * subscriber hands it to the controller.
 */
class SetDevFuncItemClickListenerConsumer(
    private val emitter: ObservableEmitter<HomeDeviceFunctionDataBean>,
    private val convert: DataToDeviceCardConvertImpl,
    private val data: HomeItemUIBean,
    private val controller: IDeviceListController?
) : OnDeviceFunctionClickListener {

    override fun onFunctionClick(data: HomeDeviceFunctionDataBean) {
        emitter.onNext(data)
    }
}
