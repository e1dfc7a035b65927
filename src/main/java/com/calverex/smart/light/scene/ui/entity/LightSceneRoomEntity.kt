package com.calverex.smart.light.scene.ui.entity

/**
 * One room's light scene rows (title, all on/off, scene tiles, more ...), as the room scene holder
 * shows them.
 */
data class LightSceneRoomEntity(
    override val roomId: Long,
    override val list: List<ILightSceneEntity>?,
) : ILightSceneRoomEntity {

    override fun isSameObject(any: Any?): Boolean = any is ILightSceneRoomEntity && any.roomId == roomId

    override fun hasSameContent(any: Any?): Boolean = any is ILightSceneRoomEntity && any.list == list

    override fun diff(any: Any?): Any? = null
}
