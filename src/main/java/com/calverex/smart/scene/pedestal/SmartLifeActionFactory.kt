/*
 * Maps action type strings to action creators. Five built-in creators are registered at
 * construction, registerCreator adds more, and getCreator looks a creator up by type. Holder keeps
 * one shared instance, so creators registered on it are seen by every caller that goes through
 * Holder.getFactory().
 */
package com.calverex.smart.scene.pedestal

import com.calverex.scene.core.protocol.creator.IActionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.DelayActionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.DeviceActionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.DeviceGroupActionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.LinkageRuleActionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.NotifyActionCreator
import com.calverex.scene.core.protocol.factory.ActionFactory

import java.util.LinkedHashMap

/**
 *
 * Do:
 * 联动模块行为抽象工厂
 */
class SmartLifeActionFactory : ActionFactory {

    /**
     * Keyed by each creator's type(); insertion order is kept, and re-registering an existing type
     * replaces the value but keeps its original position.
     */
    private val creators: LinkedHashMap<String, IActionCreator> = linkedMapOf()

    init {
        registerCreator(DeviceActionCreator())
        registerCreator(DeviceGroupActionCreator())
        registerCreator(LinkageRuleActionCreator())
        registerCreator(DelayActionCreator())
        registerCreator(NotifyActionCreator())
    }

    /**
     * Returns null when no creator is registered for the type.
     */
    override fun getCreator(type: String): IActionCreator? {
        return creators[type]
    }

    /**
     *
     * Do:
     * 动态注册扩展行为
     * @param [ac]
     */
    fun registerCreator(ac: IActionCreator) {
        // A second creator with the same type overwrites the earlier one, including a built-in.
        creators[ac.type()] = ac
    }

    /**
     *
     * Do:
     * 单例持有者
     */
    object Holder {
        /**
         * Created once, on first access to Holder.
         */
        private val instance = SmartLifeActionFactory()

        fun getFactory(): SmartLifeActionFactory = instance
    }
}
