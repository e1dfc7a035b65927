package com.calverex.scene.core.model

/**
 * A linkage rule (a scene or an automation): its conditions, pre-conditions and actions and how
 * they are matched.
 */
interface ILinkageRule {
    fun actions(): List<IAction>?

    fun attribute(): Int?

    fun auditStatus(): Int

    fun conditions(): List<ICondition>?

    fun enabled(): Boolean

    fun id(): String?

    fun matchStatus(): Int?

    fun matchType(): Int

    fun name(): String?

    fun orderWeight(): Int?

    fun ownerId(): String?

    fun preConditions(): List<IPreCondition>?

    fun ruleGenre(): Int?

    fun ruleType(): Int?

    fun statusConditions(): List<ICondition>?

    fun subMatchType(): Int

    fun uid(): String?
}
