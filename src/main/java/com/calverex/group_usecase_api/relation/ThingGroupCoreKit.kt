package com.calverex.group_usecase_api.relation

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup

/**
 * The group use cases' way to the home SDK: the cached devices and groups, the mesh devices and groups, and the
 * space (room) that a new group is linked to.
 */
object ThingGroupCoreKit {

    /** The current home's id; null without a home. */
    fun getCurrentHomeId(): Long? =
        MicroContext.getService<AbsRelationService>(AbsRelationService::class.java.name)?.currentHomeId?.takeIf { it > 0 }

    fun getDeviceBean(devId: String?): DeviceBean? = devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    fun getGroupBean(groupId: Long): GroupBean? = ThingHomeSdk.getDataInstance().getGroupBean(groupId)

    fun getHome(homeId: Long): IThingHome? = ThingHomeSdk.newHomeInstance(homeId)

    fun getGroupDeviceList(groupId: Long): List<DeviceBean> =
        ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId) ?: emptyList()

    fun getMeshDeviceList(meshId: String?): List<DeviceBean> =
        ThingHomeSdk.getDataInstance().getMeshDeviceList(meshId) ?: emptyList()

    fun getBlueMeshDevice(meshId: String?): IThingBlueMeshDevice? = ThingHomeSdk.newBlueMeshDeviceInstance(meshId)

    fun getBlueMeshGroup(groupId: Long): ITuyaBlueMeshGroup? = ThingHomeSdk.newBlueMeshGroupInstance(groupId)

    /** Links group [groupId] to space [spaceId] (puts it in that room), then runs [done], whatever the answer. */
    fun linkGroupToSpace(spaceId: Long, groupId: Long, done: () -> Unit) {
        val bean = DeviceAndGroupInRoomBean()
        bean.id = groupId.toString()
        bean.type = BizParentTypeEnum.GROUP.type
        ThingHomeSdk.newRoomInstance(spaceId).addDeviceGroup(listOf(bean), object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                done()
            }

            override fun onSuccess() {
                done()
            }
        })
    }
}
