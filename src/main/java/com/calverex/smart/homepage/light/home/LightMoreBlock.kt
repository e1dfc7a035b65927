/*
 * Fills the "homepage_MORE" hub section with room, lamp, other and scene items, built from the
 * ProviderState's context and lifecycle owner. Each item is also a logic block. configureBlock
 * sets its custom behaviour from the instance count and registers it with the common-logic
 * service, so that service can run it by name.
 */
package com.calverex.smart.homepage.light.home

import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ProviderState
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.EventHandlerEx

class LightMoreBlock : EventHandlerEx {

    override fun priority(): Int {
        return -2
    }

    override fun handle(bundle: Bundle?): Boolean {
        return false
    }

    override fun handleEx(any: Any?): Boolean {
        // Any payload other than a ProviderState is ignored. This early return gives true, while a
        // completed build returns false.
        if (any !is ProviderState) return true
        L.e("new_device_list----->", "LightMoreBlock handleEx")
        getService(AbsHomeHubService::class)?.run {
            val commonLogicService = getService(AbsHomeCommonLogicService::class)
            resetItems("homepage_MORE")
            addItem(
                "homepage_MORE",
                MoreRoomHubItem(any.mContext, any.mLifecycleOwner).apply {
                    configureBlock(commonLogicService, this, any.mInstanceCount)
                }
            )
            addItem(
                "homepage_MORE",
                MoreLampHubItem(any.mContext, any.mLifecycleOwner).apply {
                    configureBlock(commonLogicService, this, any.mInstanceCount)
                }
            )
            addItem(
                "homepage_MORE",
                MoreOtherHubItem(any.mContext, any.mLifecycleOwner).apply {
                    configureBlock(commonLogicService, this, any.mInstanceCount)
                }
            )
            addItem(
                "homepage_MORE",
                MoreSceneHubItem(any.mContext, any.mLifecycleOwner).apply {
                    configureBlock(commonLogicService, this, any.mInstanceCount)
                }
            )
        }
        return false
    }

    /**
     * If the service is null this does nothing. The block then stays unregistered and keeps the
     * (false, 10) behaviour set in MoreHubItem's init.
     */
    private fun configureBlock(service: AbsHomeCommonLogicService?, block: BaseLogicBlock, instanceCount: Int) {
        service?.run {
            // 仅首个实例使用自定义行为
            val isFirstLaunch = instanceCount <= 1
            // Example: instanceCount 0 or 1 gives (true, -1), and instanceCount 2 gives (false,
            // 0). This replaces the default set in MoreHubItem.
            block.setCustomBehavior(isFirstLaunch, if (isFirstLaunch) -1 else 0)
            registerLogicBlock(block)
        }
    }
}
