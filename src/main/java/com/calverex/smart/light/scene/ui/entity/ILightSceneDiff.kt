package com.calverex.smart.light.scene.ui.entity

/**
 * How a row compares with the row in the next list: the same item, the same content, and the
 * change payload (null for a full rebind).
 */
interface ILightSceneDiff {

    fun hasSameContent(any: Any?): Boolean

    fun diff(any: Any?): Any?

    fun isSameObject(any: Any?): Boolean
}
