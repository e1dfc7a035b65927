package com.calverex.smart.light.scene.ui.entity

/**
 * A room's header row: the room, its title and whether the manage entry shows.
 */
interface ILightSceneTitleEntity : ILightSceneEntity {
    val roomId: Long
    val title: String?
    val showManager: Boolean
}
