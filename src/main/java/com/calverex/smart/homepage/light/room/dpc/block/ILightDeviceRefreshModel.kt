package com.calverex.smart.homepage.light.room.dpc.block

/**
 * @des 供 LightDeviceRefreshBlock 调用的设备刷新接口
 */
interface ILightDeviceRefreshModel {

    /**
     * Called from LightDeviceRefreshBlock.run on each run of that block; the bundle is not passed
     * through.
     */
    fun refreshDevices()

}
