/*
 * Keeps each room's expanded flag in one process-wide in-memory map keyed by room id. Nothing is
 * persisted, so the flags are lost when the process ends or when clearExpandStates runs.
 */
package com.calverex.smart.light.scene.room.api

object LightSceneExpandManager {
    /**
     * 房间展开状态/仅内存记录
     */
    private val expandStates = HashMap<Long, Boolean>()

    /**
     * 获取房间展开状态
     */
    fun getExpandStates(): HashMap<Long, Boolean> {
        // Both getters return this same live map, so writes made through it change what
        // isRoomExpanded reports.
        return expandStates
    }

    /** [getExpandStates] under the name the room scene card calls. */
    fun getExpandState(): HashMap<Long, Boolean> = expandStates

    /**
     * 判断房间是否展开
     */
    fun isRoomExpanded(roomId: Long): Boolean {
        // A room that was never set reads as collapsed.
        return expandStates[roomId] ?: false
    }

    /**
     * 设置房间展开状态
     */
    fun setRoomExpanded(roomId: Long, isExpanded: Boolean) {
        expandStates[roomId] = isExpanded
    }

    /**
     * 清空展开状态
     */
    fun clearExpandStates() {
        expandStates.clear()
    }
}
