/*
 * Extends the home proxy contract with device, group, product, mesh and user lookups, so callers
 * reach both home data and device data through one interface.
 */
package com.calverex.smart.homepage.repo.api

import com.calverex.smart.android.blemesh.ble.IBleMeshManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.commonbiz.api.family.IHomeProxy
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

interface IHomeDeviceCoreProxy : IHomeProxy {
    /**
     * The result arrives through the callback rather than as a return value, unlike the getters
     * below, which return directly and may return null.
     */
    fun queryDevice(devId: String?, callback: IThingDataCallback<DeviceBean>)

    fun getBleMeshManager2(): IBleMeshManager

    fun getDeviceBean(devId: String?): DeviceBean?

    fun getGroupBean(groupId: Long): GroupBean?

    fun getProductBean(productId: String?): ProductBean?

    fun getThingGroup(groupId: Long): IThingGroup

    fun getUser(): User?
}
