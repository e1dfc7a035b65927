/*
 * Wraps another group model to track which devices a group already holds and to turn the user's
 * final selection into add and remove lists. Each device-list query passes through this proxy,
 * which records the checked devices as the baseline before forwarding the list. Later, isUnchanged
 * and updateGroup compare builder.allSelectedBeans with that baseline, so a query must run first;
 * until then the baseline is empty and every selected device counts as an addition. For
 * REMOTE_CONTROL_ZIGBEE the current device is kept out of the baseline and the shown list, and is
 * added back on update if it was not checked.
 */
package com.calverex.smart.light.group.device.manager.mvp.model.proxy

import android.text.TextUtils
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.model.IProxyGroupModel
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.light.group.device.manager.mvp.AbstractGroupModel
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

class LightGroupModelProxy(
    private val groupModel: IGroupModel,
    private val groupType: GroupType,
    private val builder: GroupBuilder,
) : AbstractGroupModel(), IProxyGroupModel {

    /**
     * Checked devices from the latest successful query, used as the baseline for both diffs; a
     * null query result leaves it as it was.
     */
    private var selectedDevices: List<DeviceBean> = mutableListOf()

    // Whether the current device was already checked in the loaded list.
    private var selfChecked: Boolean = false

    private fun updateSelectedDevices(result: List<GroupDeviceDetailBean>?) {
        if (result == null) {
            return
        }
        // For REMOTE_CONTROL_ZIGBEE the current device is left out, so it never lands in the
        // remove list even when allSelectedBeans lacks it.
        selectedDevices = if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
            result.filter { it.isChecked && it.deviceBean.devId != builder.devId }
                .map { it.deviceBean }
                .toList()
        } else {
            result.filter { it.isChecked }
                .map { it.deviceBean }
                .toList()
        }
    }

    /**
     * Devices in allSelectedBeans but not in the baseline, matched by DeviceBean equality; with
     * baseline {A, B} and selection {B, C} this gives [C].
     */
    private fun findDevicesToAdd(): ArrayList<DeviceBean> {
        val list = ArrayList<DeviceBean>()
        builder.allSelectedBeans.forEach {
            if (!selectedDevices.contains(it)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * The reverse diff: with baseline {A, B} and selection {B, C} this gives [A].
     */
    private fun findDevicesToRemove(): ArrayList<DeviceBean> {
        val list = ArrayList<DeviceBean>()
        selectedDevices.forEach {
            if (!builder.allSelectedBeans.contains(it)) {
                list.add(it)
            }
        }
        return list
    }

    private fun removeCurrentDevice(result: MutableList<GroupDeviceDetailBean>?): MutableList<GroupDeviceDetailBean> {
        if (result == null) {
            return ArrayList()
        }
        //移除自身
        var selfBean: GroupDeviceDetailBean? = null
        // Stops at the first checked match; an unchecked match is kept as selfBean but the scan
        // goes on, so a later checked copy can still set selfChecked.
        for (item in result) {
            if (!TextUtils.equals(item.deviceBean.devId, builder.devId)) {
                continue
            }
            selfBean = item
            if (item.isChecked) {
                selfChecked = true
                break
            }
        }
        return if (selfBean != null) {
            // Removes from a copy, so the caller's original list is left as it was.
            result.toMutableList().apply {
                remove(selfBean)
            }
        } else {
            result
        }

    }

    override fun updateGroup(callback: IThingDataCallback<IGroupResult>) {
        builder.setAddDeviceBeans(findDevicesToAdd())
        builder.setRemoveDeviceBeans(findDevicesToRemove())
        // With nothing to add or remove, success is reported as ProcessGroupResult(0) and the
        // wrapped model is never called.
        if (builder.addDeviceBeans.isEmpty() && builder.removeDeviceBeans.isEmpty()) {
            callback.onSuccess(ProcessGroupResult(0))
            return
        }

        //zigbee没有选中，把自己也加进去
        val remoteAdd =
            groupType == GroupType.REMOTE_CONTROL_ZIGBEE && !selfChecked
        // This runs after the no-change check, so the current device alone never makes an
        // unchanged group look changed.
        if (remoteAdd) builder.addDeviceBeans.add(ThingGroupCoreKit.getDeviceBean(builder.devId))
        groupModel.updateGroup(callback)


    }

    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        builder.setAddDeviceBeans(builder.allSelectedBeans)
        groupModel.createGroup(callback)
    }

    override fun queryGroupDeviceList(callback: IThingDataCallback<MutableList<GroupDeviceDetailBean>>) {
        groupModel.queryGroupDeviceList(object : IThingDataCallback<MutableList<GroupDeviceDetailBean>> {
            override fun onSuccess(result: MutableList<GroupDeviceDetailBean>?) {
                // The baseline is taken from the full list, before the current device is stripped
                // from what the caller sees.
                updateSelectedDevices(result)
                if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
                    callback.onSuccess(removeCurrentDevice(result))
                } else {
                    callback.onSuccess(result)
                }
            }


            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun queryDeviceList(callback: IThingDataCallback<MutableList<GroupDeviceDetailBean>>) {
        groupModel.queryDeviceList(object : IThingDataCallback<MutableList<GroupDeviceDetailBean>> {
            override fun onSuccess(result: MutableList<GroupDeviceDetailBean>?) {
                updateSelectedDevices(result)
                if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
                    callback.onSuccess(removeCurrentDevice(result))
                } else {
                    callback.onSuccess(result)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Same diff as updateGroup but without writing into the builder, so it can be asked any number
     * of times.
     */
    override fun isUnchanged(): Boolean {
        return findDevicesToAdd().isEmpty() && findDevicesToRemove().isEmpty()
    }

    override fun onDestroy() {
        groupModel.onDestroy()
    }

}
