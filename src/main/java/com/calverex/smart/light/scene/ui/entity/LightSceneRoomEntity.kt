package com.calverex.smart.light.scene.ui.entity

/**
 * One room's light scene rows (title, all on/off, scene tiles, more ...), as the room scene holder
 * shows them.
 */
data class LightSceneRoomEntity(val roomId: Long, val list: List<ILightSceneEntity>?)
