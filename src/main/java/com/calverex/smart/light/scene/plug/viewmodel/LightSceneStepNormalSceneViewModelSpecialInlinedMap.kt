/*
 * Turns each Boolean from an upstream flow into view-model state for a light scene step, then
 * forwards a Unit signal to the wrapped collector. On false it builds the room locally from the
 * scene entities of the model's room and scene type, resolving groups and devices through
 * ThingHomeSdk's data instance. On true it loads the scene's rooms and detail from repositories
 * and publishes name, icons, actions, conditions and appearance. Both paths then publish the
 * bright value and a sorted list of group and device rows, leaving out devices already covered by
 * a listed group. All inputs come from the model and all results are written into its flow values.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import com.calverex.light.android.scene.bean.ThingLightAreaBean
import com.calverex.light.android.scene.bean.ThingLightEntityBean
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import kotlinx.coroutines.flow.FlowCollector

// Loads room, scene detail and UI list into the view model for each upstream flag, then emits Unit downstream.
// Scene types 6 and 7 only show the groups and devices that belong to the scene's entities.
class LightSceneStepNormalSceneViewModelSpecialInlinedMap<T>(
    private val collector: FlowCollector<T>,
    private val model: LightSceneStepNormalSceneViewModel
) : FlowCollector<Boolean> {
    /**
     * The Boolean is the only input, and it picks between the local branch and the repository
     * branch below; every call ends by forwarding Unit downstream.
     */
    override suspend fun emit(value: Boolean) {
        val allowCross = value
        // Scene types 6 and 7 record which entity ids the scene uses. The row building for those
        // types later keeps only groups and devices whose ids are in these collections. Ids are
        // added on every emit without clearing first, which leaves contains checks unchanged.
        if (model.sceneType == 6 || model.sceneType == 7) {
            val sceneEntities: List<ThingLightEntityBean> = model.lightSceneRepository.getSceneEntities(model.roomId, model.sceneType)
            sceneEntities.forEach { entity ->
                if (entity.bizType == 1) {
                    model.groupIds.add(entity.bizId)
                } else {
                    model.deviceIds.add(entity.bizId)
                }
            }
        }
        // False builds the area from scene entities; true loads stored rooms and scene detail by
        // sceneId.
        if (!allowCross) {
            val areaBean = ThingLightAreaBean()
            areaBean.roomId = model.roomId

            // Entities are fetched here, and again below, with the same room and scene type as
            // above.
            val sceneEntities: List<ThingLightEntityBean> = model.lightSceneRepository.getSceneEntities(model.roomId, model.sceneType)
            val groupBizEntityBeans: List<ThingLightEntityBean> = sceneEntities.filter { bean ->
                bean.bizType == 1
            }
            val groups: List<GroupBean> = groupBizEntityBeans
                .mapNotNull { entity -> entity.bizId.toLongOrNull()?.let { ThingHomeSdk.getDataInstance().getGroupBean(it) } }
                .toList()
            areaBean.groupList = groups

            val sceneEntities1: List<ThingLightEntityBean> = model.lightSceneRepository.getSceneEntities(model.roomId, model.sceneType)
            val devBizEntityBeans = ArrayList<ThingLightEntityBean>()
            for (element in sceneEntities1) {
                // Only bizType 0 counts as a device here, so entities whose type is neither 0 nor
                // 1 end up in neither list.
                if (element.bizType == 0) {
                    devBizEntityBeans.add(element)
                }
            }
            val devices: List<DeviceBean> = devBizEntityBeans
                .mapNotNull { ThingHomeSdk.getDataInstance().getDeviceBean(it.bizId) }
                .toList()
            areaBean.deviceList = devices

            // The bright value is read under the key "bright_value" for the model's room, the same
            // lookup the other branch makes.
            val point = model.vasRepository.getVasKeyPoints(model.roomId, "bright_value")
            model.brightValueFlow.value = point

            // The area built here is not stored anywhere else; it feeds currentRoomFlow and the
            // rows below.
            model.currentRoomFlow.value = areaBean

            val uiBeans = mutableListOf<LightSceneUIBean>()
            // Collects the device ids of every listed group so a device already shown through its
            // group gets no row of its own. For example, group G holding a and b, with room
            // devices a and c, yields rows G and c.
            val existedDeviceIdsInGroup = mutableListOf<String>()
            if (model.sceneType == 6 || model.sceneType == 7) {
                // For types 6 and 7 only groups whose id, as a string, appears in groupIds are
                // shown; a null groupList gives no group rows.
                val filterGroupList: List<GroupBean> = areaBean.groupList?.filter {
                    model.groupIds.contains(it.id.toString())
                }?.toList() ?: listOf()
                for (bean in filterGroupList) {
                    existedDeviceIdsInGroup.addAll(bean.deviceBeans.map { it.devId })
                    val lightSceneUIBean = LightSceneUIBean()
                    lightSceneUIBean.displayOrder = bean.displayOrder
                    lightSceneUIBean.groupBean = bean
                    uiBeans.add(lightSceneUIBean)
                }
                val filterDeviceList = areaBean.deviceList?.filter {
                    model.deviceIds.contains(it.devId)
                }?.toList() ?: listOf()
                for (bean in filterDeviceList) {
                    val lightSceneUIBean = LightSceneUIBean()
                    lightSceneUIBean.displayOrder = bean.displayOrder
                    lightSceneUIBean.deviceBean = bean
                    // The row is built before this check and discarded when its device already
                    // sits inside a listed group.
                    if (!existedDeviceIdsInGroup.contains(bean.devId)) {
                        uiBeans.add(lightSceneUIBean)
                    }
                }
            } else {
                // Other scene types show every group and device of the area, with the same rule
                // hiding devices that belong to a listed group.
                areaBean.groupList?.forEach { bean ->
                    bean.deviceBeans?.forEach { existedDeviceIdsInGroup.add(it.devId) }
                    val lightSceneUIBean = LightSceneUIBean()
                    lightSceneUIBean.displayOrder = bean.displayOrder
                    lightSceneUIBean.groupBean = bean
                    uiBeans.add(lightSceneUIBean)
                }
                areaBean.deviceList?.forEach { bean ->
                    val lightSceneUIBean = LightSceneUIBean()
                    lightSceneUIBean.displayOrder = bean.displayOrder
                    lightSceneUIBean.deviceBean = bean
                    if (!existedDeviceIdsInGroup.contains(bean.devId)) {
                        uiBeans.add(lightSceneUIBean)
                    }
                }
            }
            // Rows with distinct displayOrder sort by it, e.g. 2 before 5. When the
            // orders are equal a group comes before a device. Otherwise groups sort by id and
            // devices by devId.
            uiBeans.sortWith { left, right ->
                when {
                    left.displayOrder != right.displayOrder -> {
                        left.displayOrder.compareTo(right.displayOrder)
                    }
                    left.groupBean != null && right.deviceBean != null -> {
                        -1
                    }
                    left.deviceBean != null && right.groupBean != null -> {
                        1
                    }
                    left.groupBean != null && right.groupBean != null -> {
                        // The group ids are compared at their full width.
                        left.groupBean!!.id.compareTo(right.groupBean!!.id)
                    }
                    left.deviceBean != null && right.deviceBean != null -> {
                        // devId is compared as a string, so "a10" sorts before "a9".
                        left.deviceBean!!.devId.compareTo(right.deviceBean!!.devId)
                    }
                    else -> {
                        // A row with neither bean compares equal to any row of the same
                        // displayOrder and keeps its place, since sortWith is stable.
                        1 - 1
                    }
                }
            }
            model.uiListFlow.value = uiBeans
        } else {
            // Rooms are looked up by sceneId, and the current room is the one matching
            // model.roomId. When none matches, currentRoomFlow becomes null and no group or device
            // rows are built.
            val areaBeans: List<ThingLightAreaBean> = model.roomRepository.getRooms(model.sceneId)
            val info: LightSceneDetailBean = model.lightSceneDetailRepository.getSceneDetail(model.sceneId, model.sceneKey)
            val currentRoom: ThingLightAreaBean? = areaBeans.find {
                it.roomId == model.roomId
            }
            model.detailFlow.value = info
            model.currentRoomFlow.value = currentRoom
            // The pair holds the normal icon first and the click icon second.
            model.iconFlow.value = Pair(info.getIcon(), info.getClickIcon())
            model.nameFlow.value = info.getName()

            val filteredActions = ArrayList<ThingLightSceneActionBean>()
            info.getActions()?.forEach {
                // Actions run by "lightDevice" survive only if their entity id matches a device of
                // the current room; the rest are logged and dropped. All other executors pass
                // through. With no current room, every lightDevice action is dropped.
                if (it.getActionExecutor() == "lightDevice") {
                    val deviceBean: DeviceBean? = currentRoom?.getDeviceList()?.find { bean ->
                        bean.devId == it.getEntityId()
                    }
                    if (deviceBean != null) {
                        filteredActions.add(it)
                    } else {
                        L.w("filterActions", "device is not current room, clear this actions:${it.getEntityId()}")
                    }
                } else {
                    filteredActions.add(it)
                }
            }
            model.actionsFlow.value = filteredActions
            // Null conditions become an empty list, so observers never receive null here.
            model.conditionsFlow.value = info.getConditions() ?: listOf()
            model.matchTypeFlow.value = info.getMatchType()
            model.backgroundFlow.value = info.getBackground()
            model.displayColorFlow.value = info.getDisplayColor()
            // Same bright value lookup as the local branch, keyed by roomId rather than sceneId.
            val point = model.vasRepository.getVasKeyPoints(model.roomId, "bright_value")
            model.brightValueFlow.value = point

            val uiBeans = mutableListOf<LightSceneUIBean>()
            val existedDeviceIdsInGroup = mutableListOf<String>()
            // Same filtering rules as the local branch. Here each row starts from
            // model.createUiBean, given the scene detail and either the group id as a string or
            // the device id.
            if (model.sceneType == 6 || model.sceneType == 7) {
                val filterGroupList: List<GroupBean> = currentRoom?.groupList?.filter {
                    model.groupIds.contains(it.id.toString())
                }?.toList() ?: listOf()
                for (bean in filterGroupList) {
                    existedDeviceIdsInGroup.addAll(bean.deviceBeans.map { it.devId })
                    val lightSceneUIBean = model.createUiBean(
                        info,
                        bean.id.toString()
                    )
                    lightSceneUIBean.displayOrder = bean.displayOrder
                    lightSceneUIBean.groupBean = bean
                    uiBeans.add(lightSceneUIBean)
                }
                val filterDeviceList = currentRoom?.deviceList?.filter {
                    model.deviceIds.contains(it.devId)
                }?.toList() ?: listOf()
                for (bean in filterDeviceList) {
                    val lightSceneUIBean = model.createUiBean(
                        info,
                        bean.devId
                    )
                    lightSceneUIBean.displayOrder = bean.displayOrder
                    lightSceneUIBean.deviceBean = bean
                    if (!existedDeviceIdsInGroup.contains(bean.devId)) {
                        uiBeans.add(lightSceneUIBean)
                    }
                }
            } else {
                currentRoom?.groupList?.forEach { bean ->
                    bean.deviceBeans?.forEach { existedDeviceIdsInGroup.add(it.devId) }
                    val lightSceneUIBean = model.createUiBean(
                        info,
                        bean.id.toString()
                    )
                    lightSceneUIBean.displayOrder = bean.displayOrder
                    lightSceneUIBean.groupBean = bean
                    uiBeans.add(lightSceneUIBean)
                }
                currentRoom?.deviceList?.forEach { bean ->
                    val lightSceneUIBean = model.createUiBean(
                        info,
                        bean.devId
                    )
                    lightSceneUIBean.displayOrder = bean.displayOrder
                    lightSceneUIBean.deviceBean = bean
                    if (!existedDeviceIdsInGroup.contains(bean.devId)) {
                        uiBeans.add(lightSceneUIBean)
                    }
                }
            }
            // Same ordering as the local branch: displayOrder first, then groups before devices,
            // then group id or devId.
            uiBeans.sortWith { left, right ->
                when {
                    left.displayOrder != right.displayOrder -> {
                        left.displayOrder.compareTo(right.displayOrder)
                    }
                    left.groupBean != null && right.deviceBean != null -> {
                        -1
                    }
                    left.deviceBean != null && right.groupBean != null -> {
                        1
                    }
                    left.groupBean != null && right.groupBean != null -> {
                        left.groupBean!!.id.compareTo(right.groupBean!!.id)
                    }
                    left.deviceBean != null && right.deviceBean != null -> {
                        left.deviceBean!!.devId.compareTo(right.deviceBean!!.devId)
                    }
                    else -> {
                        1 - 1
                    }
                }
            }
            // The list is published last, after the detail, room, actions and bright value flows
            // for this emit.
            model.uiListFlow.value = uiBeans
        }
        // Unit is cast to T without a check. The downstream collector receives it only after every
        // flow above has been set for this value.
        @Suppress("UNCHECKED_CAST")
        collector.emit(Unit as T)
    }
}
