/*
 * Provides a pass-through device-choose container: each of the four suspend hooks returns the list
 * it receives unchanged, null included, and ignores bizType. So the prepare, sort, filter and
 * refine steps leave the device choice list exactly as given, in its original order.
 */
package com.calverex.smart.scene.device.aircaft

import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData
import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseV1Container

class DefaultDeviceChooseContainerImpl : IDeviceChooseV1Container {

    override suspend fun prepareDevices(list: List<SceneDeviceChoosePageData>?): List<SceneDeviceChoosePageData>? {
        return list
    }

    override suspend fun sortDevices(list: List<SceneDeviceChoosePageData>?): List<SceneDeviceChoosePageData>? {
        return list
    }

    override suspend fun filterByBizType(
        list: List<SceneDeviceChoosePageData>?,
        bizType: Int
    ): List<SceneDeviceChoosePageData>? {
        return list
    }

    override suspend fun refineByBizType(
        list: List<SceneDeviceChoosePageData>?,
        bizType: Int
    ): List<SceneDeviceChoosePageData>? {
        return list
    }
}
