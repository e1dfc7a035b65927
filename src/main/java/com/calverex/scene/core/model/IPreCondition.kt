package com.calverex.scene.core.model

/**
 * A rule's pre-condition (such as its effective period): its type and expression.
 */
interface IPreCondition {
    fun condType(): String

    fun expr(): Map<String, String>?

    fun id(): String?
}
