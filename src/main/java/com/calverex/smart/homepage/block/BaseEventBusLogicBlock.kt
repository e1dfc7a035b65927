package com.calverex.smart.homepage.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.logHomeBlock
import com.calverex.smart.sdk.ThingSdk

/**
 * Base block that registers itself on the [ThingSdk] event bus while it is created.
 * @see [BaseLogicBlock]
 */
abstract class BaseEventBusLogicBlock(lifecycleOwner: LifecycleOwner, blockName: String) : BaseLogicBlock(lifecycleOwner, blockName) {

    /**
     * Registration happens on create and is undone in onDestroy, so the block only receives bus
     * events between those two lifecycle callbacks.
     */
    override fun onCreate(owner: LifecycleOwner) {
        logHomeBlock(javaClass.name,"register")
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregister before the superclass teardown so no event reaches a half-destroyed block.
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }
}
