/*
 * Connects the linkage rule factory interface to the two Holder singletons, so every instance of
 * this class returns the same shared action and condition factories, including any creators
 * registered on them.
 */
package com.calverex.smart.scene.pedestal

import com.calverex.scene.core.protocol.factory.ActionFactory
import com.calverex.scene.core.protocol.factory.ConditionFactory
import com.calverex.scene.core.protocol.factory.LinkageRuleFactory

/**
 *
 * Do:
 * 联动模块抽象工厂接口
 */
class SmartLifeLinkageRuleFactory : LinkageRuleFactory {

    override fun getActionFactory(): ActionFactory {
        return SmartLifeActionFactory.Holder.getFactory()
    }

    override fun getConditionFactory(): ConditionFactory {
        return SmartLifeConditionFactory.Holder.getFactory()
    }
}
