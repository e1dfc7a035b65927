/*
 * Defines the device data the launcher widget needs: home and shared device and group lists,
 * single device, group and product lookups, login state, and handles for Bluetooth mesh and SIG
 * mesh devices. The lists and bean lookups may return null, while device, group and mesh handles
 * are always non-null.
 */
package com.calverex.smart.luncherwidget

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

interface IDeviceCoreProxy {
    fun getHomeDeviceList2(): MutableList<DeviceBean>?
    fun getGroup(groupId: Long): IThingGroup
    fun getDevice(devId: String): IThingDevice
    fun getDeviceBean(devId: String): DeviceBean?
    fun getGroupList(): MutableList<GroupBean>?
    fun getProductBean(productId: String?): ProductBean?
    fun getShareDeviceList(): MutableList<DeviceBean>?
    fun getShareGroupList(): MutableList<GroupBean>?
    fun isLogin(): Boolean
    fun newBlueMeshDeviceInstance(id: String): IThingBlueMeshDevice
    fun newSigMeshDeviceInstance(id: String): IThingBlueMeshDevice
}
