/*
 * Maps condition type strings to condition creators. Five built-in creators are registered at
 * construction, registerCreator adds more, and getCreator looks a creator up by type. Holder keeps
 * one shared instance, so creators registered on it are seen by every caller that goes through
 * Holder.getFactory().
 */
package com.calverex.smart.scene.pedestal

import com.calverex.scene.core.protocol.creator.IConditionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.DeviceConditionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.GeofenceConditionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.SunRiseSetConditionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.TimingConditionCreator
import com.calverex.scene.core.protocol.creator.usualimpl.WeatherConditionCreator
import com.calverex.scene.core.protocol.factory.ConditionFactory

import java.util.LinkedHashMap

/**
 *
 * Do:
 * 联动模块条件抽象工厂
 */
class SmartLifeConditionFactory : ConditionFactory {

    /**
     * Keyed by each creator's type(); insertion order is kept, and re-registering an existing type
     * replaces the value but keeps its original position.
     */
    private val creators: LinkedHashMap<String, IConditionCreator> = linkedMapOf()

    init {
        registerCreator(WeatherConditionCreator())
        registerCreator(SunRiseSetConditionCreator())
        registerCreator(TimingConditionCreator())
        registerCreator(GeofenceConditionCreator())
        registerCreator(DeviceConditionCreator())
    }

    /**
     * Returns null when no creator is registered for the type.
     */
    override fun getCreator(type: String): IConditionCreator? {
        return creators[type]
    }

    /**
     *
     * Do:
     * 动态注册扩展条件
     * @param [cc]
     */
    fun registerCreator(cc: IConditionCreator) {
        // A second creator with the same type overwrites the earlier one, including a built-in.
        creators[cc.type()] = cc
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
        private val instance = SmartLifeConditionFactory()

        fun getFactory(): SmartLifeConditionFactory = instance
    }
}
