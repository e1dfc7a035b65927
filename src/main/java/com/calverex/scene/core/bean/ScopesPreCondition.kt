/*
 * Wraps a PreConditionBase as an IPreCondition by forwarding condType, expr and id to the mutable
 * preC field, while subclasses supply their own extension data of type T through scopesExtBean.
 */
package com.calverex.scene.core.bean

import com.calverex.scene.core.model.IPreCondition
import com.calverex.scene.core.model.IScopesExt
import java.io.Serializable

abstract class ScopesPreCondition<T> : IPreCondition, Serializable, IScopesExt<T> {

    /**
     * 核心 preC
     */
    var preC: PreConditionBase

    constructor(preC: PreConditionBase) {
        this.preC = preC
    }

    override fun condType(): String {
        return preC.condType()
    }

    override fun expr(): Map<String, String>? {
        return preC.expr()
    }

    override fun id(): String? {
        return preC.id()
    }


    /**
     * 扩展参数通道
     */
    override abstract fun scopesExtBean(): T


}
