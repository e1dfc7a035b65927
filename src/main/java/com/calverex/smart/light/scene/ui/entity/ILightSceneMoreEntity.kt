/*
 * Entity behind the expand/more row. It is the same item when roomId matches, has the same content
 * when roomId, expand and showExpand all match, and never produces a change payload.
 */
package com.calverex.smart.light.scene.ui.entity

interface ILightSceneMoreEntity : ILightSceneEntity, ILightSceneDiff {
    val roomId: Long
    val expand: Boolean
    val showExpand: Boolean

    override fun hasSameContent(any: Any?): Boolean {
        if (any !is ILightSceneMoreEntity) {
            return false
        }
        return roomId == any.roomId && expand == any.expand && showExpand == any.showExpand
    }

    override fun diff(any: Any?): Any? {
        return null
    }

    override fun isSameObject(any: Any?): Boolean {
        if (any !is ILightSceneMoreEntity) {
            return false
        }
        return roomId == any.roomId
    }
}
