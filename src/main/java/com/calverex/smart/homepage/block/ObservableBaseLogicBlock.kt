/*
 * Forwards a block's typed result to an optional DataDispatcher keyed by blockName; an owner
 * attaches the dispatcher via setDispatcher and onDestroy drops it.
 */
package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock

abstract class ObservableBaseLogicBlock<T>(lifecycleOwner: LifecycleOwner, blockName: String) :
    BaseLogicBlock(lifecycleOwner, blockName) {

    private var dispatcher: DataDispatcher? = null

    fun dispatchDataChange(data: T) {
        // No-op while no dispatcher is attached, including after onDestroy.
        dispatcher?.dispatch(blockName, data as Any)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispatcher = null
    }

    fun setDispatcher(dispatcher: DataDispatcher?) {
        this.dispatcher = dispatcher
    }
}
