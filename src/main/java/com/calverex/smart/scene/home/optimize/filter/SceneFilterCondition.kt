package com.calverex.smart.scene.home.optimize.filter

import org.json.JSONObject

/**
 * 场景过滤条件（已选房间与已选设备）
 */
data class SceneFilterCondition(
    val checkedRoomIds: Set<String>,
    val checkedDeviceIds: Set<String>
){
    /** The chosen devices, under the name the tap-to-run list reads. */
    val deviceIds: Set<String>
        get() = checkedDeviceIds

    /**
     * Each set is put in as its toString text, not as a JSON array, so this output cannot be
     * parsed back into sets.
     */
    override fun toString(): String {
        return JSONObject().apply {
            put("checkedRoomIds", checkedRoomIds.toString())
            put("checkedDeviceIds", checkedDeviceIds.toString())
        }.toString()
    }
}
