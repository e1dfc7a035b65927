package com.calverex.smart.light.scene.ui.entity

/**
 * One room of a light scene list (the scene tab's and the mini app's rows): the room and its scene
 * rows, compared by room and by rows.
 */
interface ILightSceneRoomEntity : ILightSceneDiff {

    val roomId: Long

    val list: List<ILightSceneEntity>?
}
