/*
 * Holds a linkage rule's fields as mutable properties, and each ILinkageRule method returns its
 * property unchanged. Nullable fields start as null. enabled starts as false and auditStatus,
 * matchType and subMatchType start at 0, so a rule read before it is filled reports disabled with
 * zero codes.
 */
package com.calverex.scene.core.bean

import com.calverex.scene.core.model.IAction
import com.calverex.scene.core.model.ICondition
import com.calverex.scene.core.model.ILinkageRule
import com.calverex.scene.core.model.IPreCondition
import java.io.Serializable

/**
 * Core fields of a linkage rule. enabled, auditStatus, matchType and subMatchType are never null.
 */
open class LinkageRuleBase : ILinkageRule, Serializable {
    var id: String? = null
    var uid: String? = null
    var ownerId: String? = null
    var name: String? = null
    var enabled: Boolean = false
    var attribute: Int? = null
    var auditStatus: Int = 0
    var matchStatus: Int? = null
    var matchType: Int = 0
    var subMatchType: Int = 0
    var orderWeight: Int? = null
    var ruleGenre: Int? = null
    var ruleType: Int? = null
    /**
     * Each list is typed against a core interface, so any implementation can be stored, but
     * serialising the rule needs those elements to be Serializable too.
     */
    var actions: List<IAction>? = null
    var conditions: List<ICondition>? = null
    var statusConditions: List<ICondition>? = null
    var preConditions: List<IPreCondition>? = null

    /**
     * Each override returns the property with the same name, and the property's JVM getter has a
     * different name, so the two don't clash.
     */
    override fun actions(): List<IAction>? = actions

    override fun attribute(): Int? = attribute

    override fun auditStatus(): Int = auditStatus

    override fun conditions(): List<ICondition>? = conditions

    override fun enabled(): Boolean = enabled

    override fun id(): String? = id

    override fun matchStatus(): Int? = matchStatus

    override fun matchType(): Int = matchType

    override fun name(): String? = name

    override fun orderWeight(): Int? = orderWeight

    override fun ownerId(): String? = ownerId

    override fun preConditions(): List<IPreCondition>? = preConditions

    override fun ruleGenre(): Int? = ruleGenre

    override fun ruleType(): Int? = ruleType

    override fun statusConditions(): List<ICondition>? = statusConditions

    override fun subMatchType(): Int = subMatchType

    override fun uid(): String? = uid
}
