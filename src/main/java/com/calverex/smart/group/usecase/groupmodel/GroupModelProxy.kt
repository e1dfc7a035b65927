package com.calverex.smart.group.usecase.groupmodel

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.model.IProxyGroupModel
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean

/**
 * Stands in front of a group model (GroupCoreManager hands one out for each model): it keeps the devices that were
 * in the group when the list was loaded, and from the devices the user has chosen (the builder's setSelectedDeviceList) works out those
 * to add (a) and to remove (n) before a save; a new group takes all chosen devices. isUnchanged() is true when the choice is
 * what was loaded.
 */
class GroupModelProxy(private val model: IGroupModel, private val builder: GroupBuilder) : IProxyGroupModel {

    private var loaded: List<DeviceBean> = emptyList()

    private fun keep(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) =
        object : IThingDataCallback<List<GroupDeviceDetailBean>> {
            override fun onSuccess(result: List<GroupDeviceDetailBean>?) {
                loaded = result.orEmpty().filter { it.isChecked }.map { it.deviceBean }
                callback.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        }

    private fun List<DeviceBean>.without(others: List<DeviceBean>) =
        ArrayList(filter { bean -> others.none { it.devId == bean.devId } })

    override fun isUnchanged(): Boolean =
        builder.selectedDeviceList.without(loaded).isEmpty() && loaded.without(builder.selectedDeviceList).isEmpty()

    override fun a(callback: IThingDataCallback<IGroupResult>) {
        builder.addDeviceList = builder.selectedDeviceList.without(loaded)
        builder.removeDeviceList = loaded.without(builder.selectedDeviceList)
        model.a(callback)
    }

    override fun b(callback: IThingDataCallback<IGroupResult>) {
        builder.addDeviceList = ArrayList(builder.selectedDeviceList)
        builder.removeDeviceList = ArrayList()
        model.b(callback)
    }

    override fun c(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) = model.c(keep(callback))

    override fun d(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) = model.d(keep(callback))

    override fun onDestroy() = model.onDestroy()
}
