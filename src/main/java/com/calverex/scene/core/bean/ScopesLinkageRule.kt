/*
 * Wraps a LinkageRuleBase so it can serve as an ILinkageRule while a subclass adds its own
 * extension data of type T. Each rule getter forwards straight to the wrapped linkageRule, so
 * reads reflect that object's state at call time. Only scopesExtBean is left for subclasses to
 * supply.
 */
package com.calverex.scene.core.bean

import com.calverex.scene.core.model.IAction
import com.calverex.scene.core.model.ICondition
import com.calverex.scene.core.model.ILinkageRule
import com.calverex.scene.core.model.IPreCondition
import com.calverex.scene.core.model.IScopesExt
import java.io.Serializable

abstract class ScopesLinkageRule<T> : ILinkageRule, Serializable, IScopesExt<T> {

    /**
     * 核心 linkageRule
     */
    var linkageRule: LinkageRuleBase

    constructor(linkageRule: LinkageRuleBase) {
        this.linkageRule = linkageRule
    }

    /**
     * Nullable results such as this one pass through unchanged, with no default substituted for a
     * missing list.
     */
    override fun actions(): List<IAction>? {
        return linkageRule.actions()
    }

    override fun attribute(): Int? {
        return linkageRule.attribute()
    }

    override fun auditStatus(): Int {
        return linkageRule.auditStatus()
    }

    override fun conditions(): List<ICondition>? {
        return linkageRule.conditions()
    }

    override fun enabled(): Boolean {
        return linkageRule.enabled()
    }

    override fun id(): String? {
        return linkageRule.id()
    }

    override fun matchStatus(): Int? {
        return linkageRule.matchStatus()
    }

    /**
     * The return is a non-null Int here and in auditStatus and subMatchType, following the wrapped
     * rule's return types.
     */
    override fun matchType(): Int {
        return linkageRule.matchType()
    }

    override fun name(): String? {
        return linkageRule.name()
    }

    override fun orderWeight(): Int? {
        return linkageRule.orderWeight()
    }

    override fun ownerId(): String? {
        return linkageRule.ownerId()
    }

    override fun preConditions(): List<IPreCondition>? {
        return linkageRule.preConditions()
    }

    override fun ruleGenre(): Int? {
        return linkageRule.ruleGenre()
    }

    override fun ruleType(): Int? {
        return linkageRule.ruleType()
    }

    override fun statusConditions(): List<ICondition>? {
        return linkageRule.statusConditions()
    }

    override fun subMatchType(): Int {
        return linkageRule.subMatchType()
    }

    override fun uid(): String? {
        return linkageRule.uid()
    }


    /**
     * 扩展参数通道
     */
    override abstract fun scopesExtBean(): T


}
