package com.calverex.smart.light.scene.ui.entity

/**
 * The row shown for a room without scenes.
 */
interface ILightSceneEmptyEntity : ILightSceneEntity {
    val roomId: Long
}
