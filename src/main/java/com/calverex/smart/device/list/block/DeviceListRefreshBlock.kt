/*
 * Republishes device list data to observers: runEx passes a DeviceListData payload to
 * dispatchDataChange and drops null or any other type silently, without logging or dispatching.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.homepage.block.ObservableBaseLogicBlockEx

class DeviceListRefreshBlock(lifecycleOwner: LifecycleOwner) :
    ObservableBaseLogicBlockEx<DeviceListData>(lifecycleOwner, "device_list_refresh") {

    override fun runEx(data: Any?) {
        (data as? DeviceListData)?.let {
            logInfo("DeviceListRefreshBlock => refresh")
            dispatchDataChange(it)
        }
    }
}
