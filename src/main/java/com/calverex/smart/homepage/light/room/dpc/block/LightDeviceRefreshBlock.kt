/*
 * Runs as the "room_devices_refresh" logic block, and each run forwards to
 * refreshModel.refreshDevices while ignoring the bundle.
 */
package com.calverex.smart.homepage.light.room.dpc.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock

/**
 * @des 进行设备刷新相关的业务
 */
class LightDeviceRefreshBlock(lifecycleOwner: LifecycleOwner,
                              private val refreshModel: ILightDeviceRefreshModel) : BaseLogicBlock(lifecycleOwner,
    "room_devices_refresh") {

    override fun run(bundle: Bundle?) {

        refreshModel.refreshDevices()

    }

}
