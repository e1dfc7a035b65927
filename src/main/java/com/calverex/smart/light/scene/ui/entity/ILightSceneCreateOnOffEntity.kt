/*
 * Diff rules for the create on/off row. Any two such rows have the same content, they are the same
 * item only when roomId matches, and they never produce a payload.
 */
package com.calverex.smart.light.scene.ui.entity

interface ILightSceneCreateOnOffEntity : ILightSceneEntity, ILightSceneDiff {
    val roomId: Long
    override fun hasSameContent(any: Any?): Boolean {
        return any is ILightSceneCreateOnOffEntity
    }

    override fun diff(any: Any?): Any? {
        return null
    }

    override fun isSameObject(any: Any?): Boolean {
        return any is ILightSceneCreateOnOffEntity && roomId == any.roomId
    }
}
