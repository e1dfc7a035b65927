/*
 * Gates menu visibility on the shared-account role. checkVisibility reports hidden at once for a
 * restricted role and otherwise defers to the subclass's queryVisibility. checkVisibilityV2 goes
 * straight to queryVisibility with no role check. Subclasses only supply queryVisibility and
 * answer through the listener.
 */
package com.calverex.smart.homepage.menu.item

import android.os.Bundle
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

/** 设置共享账号权限 */
abstract class RoleAwareDataSource : IMenuDataSource {
    final override fun checkVisibility(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?,
    ) {
        // A missing family service or role manager makes this false, so the item is queried rather
        // than hidden.
        when (serviceOf<AbsFamilyService>()?.roleManager?.isRestricted() == true) {
            true -> listener?.onVisibilityChecked(false)
            else -> queryVisibility(homeId, bundle, listener)
        }
    }

    override fun checkVisibilityV2(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {
        queryVisibility(homeId, bundle, listener)
    }

    abstract fun queryVisibility(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?,
    )
}
