/*
 * Ties a logic block's event-bus subscription to its owner's lifecycle: the block registers itself
 * when the owner is created and unregisters before the base destroy handling runs.
 */
package com.tuya.smart.homepage.common.block.base

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.sdk.ThingSdk

import com.calverex.smart.camera.utils.L

abstract class BaseEventBusLogicBlock(lifecycleOwner: LifecycleOwner, blockName : String) : BaseLogicBlock(lifecycleOwner, blockName) {

    override fun onOwnerDestroy(owner: LifecycleOwner) {
        ThingSdk.getEventBus().unregister(this);
        super.onOwnerDestroy(owner)
    }

    override fun onOwnerCreate(owner: LifecycleOwner) {
        L.log(this::class.java.name, "register")
        ThingSdk.getEventBus().register(this);
    }

}
