package com.calverex.smart.device.list

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.resolveActivity
import com.calverex.smart.device.list.block.AddDeviceBlock
import com.calverex.smart.device.list.block.AddSceneBlock
import com.calverex.smart.device.list.block.DeviceGroupBlock
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

/**
 * The device list's own logic blocks (add device, add scene, a new group opened), registered with
 * the home's common logic for the list owner's lifetime.
 */
class DeviceListLogic {

    fun attach(context: Context, owner: LifecycleOwner) {
        val service = serviceOf<AbsHomeCommonLogicService>() ?: return
        service.registerLogicBlock(AddDeviceBlock(owner))
        service.registerLogicBlock(AddSceneBlock(owner))
        resolveActivity(context)?.let { service.registerLogicBlock(DeviceGroupBlock(it, owner)) }
    }
}
