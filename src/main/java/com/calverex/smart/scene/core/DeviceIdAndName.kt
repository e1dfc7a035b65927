package com.calverex.smart.scene.core

import com.calverex.smart.scene.business.extensions.isDeviceAction
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray

/**
 * The devices that a scene's actions run, for the detail's statistics events ("thingId",
 * "thingName"): their ids and their names, each joined with commas in the actions' order.
 */
fun List<SceneAction>?.getDeviceIdAndName(): Pair<String, String> =
    joinIdsAndNames(this?.filter { it.isDeviceAction() }?.map { it.entityId to it.entityName })

/** The same for the devices that a scene's conditions watch. */
@JvmName("getConditionDeviceIdAndName")
fun List<SceneCondition>?.getDeviceIdAndName(): Pair<String, String> =
    joinIdsAndNames(
        this?.filter { deviceTypeConditionArray.contains(it.entityType) }?.map { it.entityId to it.entityName }
    )

private fun joinIdsAndNames(devices: List<Pair<String?, String?>>?): Pair<String, String> {
    val list = devices.orEmpty()
    return list.joinToString(",") { it.first.orEmpty() } to list.joinToString(",") { it.second.orEmpty() }
}
