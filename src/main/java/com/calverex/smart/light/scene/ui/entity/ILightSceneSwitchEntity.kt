package com.calverex.smart.light.scene.ui.entity

/**
 * A room's all-on/all-off row; roomTab tells whether it shows in the room tab.
 */
interface ILightSceneSwitchEntity : ILightSceneEntity {
    val roomId: Long
    val roomTab: Boolean
}
