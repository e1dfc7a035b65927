/*
 * Routes a batch device-removal request to one of two backends, chosen on each call: the
 * MultiRemoveManager singleton when LightHomeUtil reports an SMB family, otherwise a device
 * service fetched from MicroContext. The list and the callback are passed to the chosen backend as
 * they are.
 */
package com.calverex.smart.homepage.light.device

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import com.calverex.smart.device.list.api.data.IDeviceRemoveApi
import com.calverex.smart.homepage.light.room.manage.remove.MultiRemoveManager
import com.calverex.smart.homepage.light.util.LightHomeUtil

class LightDeviceRemoveProvider : IDeviceRemoveApi {
    /**
     * Looked up by class name on first access and then cached, including a null result, so a
     * missing service makes the common branch skip the removal and never hand on the callback.
     */
    val deviceService: AbsDeviceService? by lazy {
        MicroContext.getService(AbsDeviceService::class.java.name) as AbsDeviceService?
    }

    /**
     * Removes the given devices through the multi-remove manager in SMB mode,
     * otherwise through the common device service.
     */
    override fun removeDeviceList(
        deviceRemovedList: ArrayList<DeviceRemovedBean>,
        callback: IDeviceRemovedResultCallback
    ) {
        if (LightHomeUtil.isSmbFamily()) {
            L.e("LightDevicePipeLine", "removeDevice: smb" + deviceRemovedList.size)
            MultiRemoveManager.getInstance().removeDevices(deviceRemovedList, callback)
        } else {
            L.e("LightDevicePipeLine", "removeDevice: common " + deviceRemovedList.size)
            deviceService?.removeDevices(deviceRemovedList, callback)
        }
    }
}
