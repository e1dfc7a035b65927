/*
 * Builds action and condition beans by type string. The type selects a creator from the shared
 * factories, that creator builds from the given builder, and the result is cast to the base bean
 * class.
 */
package com.calverex.smart.scene.pedestal.utils

import com.calverex.scene.core.bean.ActionBase
import com.calverex.scene.core.bean.ConditionBase
import com.calverex.scene.core.model.IAction
import com.calverex.scene.core.model.ICondition
import com.calverex.scene.core.protocol.builder.IActionBuilder
import com.calverex.scene.core.protocol.builder.IConditionBuilder
import com.calverex.scene.core.protocol.factory.LinkageRuleFactory
import com.calverex.smart.scene.pedestal.SmartLifeLinkageRuleFactory

object SceneBuildUtil {
    /**
     * A fresh instance here still hands out the shared Holder factories.
     */
    private var linkageRuleFactory: LinkageRuleFactory = SmartLifeLinkageRuleFactory()

    /**
     * If no creator exists for the type, returns null.
     */
    fun buildAction(type: String, actionBuilder: IActionBuilder): ActionBase? {
        // Null from a missing creator passes through both casts. A created object that is not an
        // ActionBase makes the last cast throw ClassCastException.
        val action =
            linkageRuleFactory.getActionFactory().getCreator(type)?.create(actionBuilder) as IAction?
        return action as ActionBase?
    }

    /**
     * An unregistered type yields null.
     */
    fun buildCondition(type: String, conditionBuilder: IConditionBuilder): ConditionBase? {
        // Same as buildAction: null passes through, and a non-ConditionBase result throws on the
        // cast.
        val condition = linkageRuleFactory.getConditionFactory()
            .getCreator(type)?.create(conditionBuilder) as ICondition?
        return condition as ConditionBase?
    }
}
