package com.calverex.smart.light.scene.ui

import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.scene.api.LightSceneSktUtil
import com.calverex.smart.light.scene.room.bean.LightSceneUIEmpty
import com.calverex.smart.light.scene.room.bean.LightSceneUIList
import com.calverex.smart.light.scene.room.bean.LightSceneUIMore
import com.calverex.smart.light.scene.room.bean.LightSceneUISwitch
import com.calverex.smart.light.scene.room.bean.LightSceneUITitle
import com.calverex.smart.light.scene.ui.entity.ILightSceneDetailEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity
import com.calverex.smart.light.scene.ui.entity.ILightSceneRoomEntity
import com.calverex.smart.light.scene.ui.entity.LightSceneDetailEntity
import com.calverex.smart.light.scene.ui.entity.LightSceneRoomEntity

/**
 * Turns a room's cached light scenes into the rows of its room scene block.
 */
object LightSceneUIMapper {

    /** Scene tiles of one row, the columns of the scene list holder. */
    private const val ROW_SIZE = 4

    /**
     * Rows for [roomId] of [home]: the title; for a room without scenes and lights only the empty
     * row (while expanded); else the all on/off row, the scene tiles (one row while collapsed, all
     * when [states] marks the room expanded) and a more row. Null without a home or without the
     * room in the scene data.
     */
    fun map(roomId: Long, states: Map<Long, Boolean>, home: HomeBean?): LightSceneRoomEntity? {
        if (home == null) return null
        val sceneRoom = LightSceneSktUtil.getDataService().roomList
            ?.firstOrNull { it.roomBean?.roomId == roomId } ?: return null
        val expand = states[roomId] ?: false
        val scenes = sceneRoom.sceneList.orEmpty()
        val rows = ArrayList<ILightSceneEntity>()
        rows.add(LightSceneUITitle(roomId, LightHomeUtil.isHomeManager()))
        if (scenes.isEmpty() && !LightHomeUtil.hasLightInRoom(sceneRoom.roomBean)) {
            if (expand) rows.add(LightSceneUIEmpty(roomId))
        } else {
            rows.add(LightSceneUISwitch(roomId))
            val shown = if (expand) scenes else scenes.take(ROW_SIZE)
            if (shown.isNotEmpty()) {
                rows.add(LightSceneUIList(roomId, shown.mapTo(ArrayList<ILightSceneDetailEntity>()) {
                    LightSceneDetailEntity(it, false)
                }))
            }
            rows.add(LightSceneUIMore(roomId, scenes.size > ROW_SIZE, expand))
        }
        return LightSceneRoomEntity(roomId, rows)
    }

    /** [map] under the name the room page's scene card calls. */
    fun toRoomSceneEntity(roomId: Long, states: Map<Long, Boolean>, home: HomeBean?): LightSceneRoomEntity? =
        map(roomId, states, home)

    /** [map] under the name the light home's room scene card calls. */
    fun mapRoomEntity(roomId: Long, states: Map<Long, Boolean>, home: HomeBean?): LightSceneRoomEntity? =
        map(roomId, states, home)

    /**
     * Every room of the current home's light scene data, in its order, as the scene tab lists them
     * ([states] marks the expanded rooms).
     */
    fun toRoomEntities(states: Map<Long, Boolean>): List<ILightSceneRoomEntity> {
        val home = LightHomeUtil.currentHome()
        return LightSceneSktUtil.getDataService().roomList.orEmpty().mapNotNull { room ->
            room.roomBean?.let { map(it.roomId, states, home) }
        }
    }
}
