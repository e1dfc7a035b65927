/*
 * Holds a pre-condition's id, type and expression. condType starts as an empty string, so the
 * non-null condType() has a value before it is set.
 */
package com.calverex.scene.core.bean

import com.calverex.scene.core.model.IPreCondition
import java.io.Serializable

/**
 * Core fields of a rule's pre-condition.
 */
open class PreConditionBase : IPreCondition, Serializable {
    var id: String? = null
    var condType: String = ""
    var expr: Map<String, String>? = null

    override fun condType(): String = condType

    override fun expr(): Map<String, String>? = expr

    override fun id(): String? = id
}
