/*
 * Lets a logic block push typed values, tagged with its block name, to a dispatcher that is
 * assigned from outside; dispatching does nothing until one is set and after the owner is
 * destroyed.
 */
package com.tuya.smart.homepage.common.block.base

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.common.DataDispatcher

abstract class ObservableBaseLogicBlock<T>(lifecycleOwner: LifecycleOwner, blockName : String) : BaseLogicBlock(lifecycleOwner, blockName) {

    var dataDispatcher : DataDispatcher ?= null

    override fun onOwnerDestroy(owner: LifecycleOwner) {
        super.onOwnerDestroy(owner)
        dataDispatcher = null
    }

    fun dispatchData(data : T) {
        dataDispatcher?.dispatch(blockName, data as Any)
    }

}
