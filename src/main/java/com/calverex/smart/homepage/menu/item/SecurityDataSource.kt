/*
 * Resolves the security menu entry's visibility through the home security service, and opens
 * security through that service on demand. queryVisibility runs after the role gate in
 * RoleAwareDataSource passes, or directly through checkVisibilityV2. The answer arrives through
 * the service's callback.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.os.Bundle
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

/**
 * 设置共享账号权限
 */
class SecurityDataSource : RoleAwareDataSource() {
    private val service: AbsHomeSecurityService? by lazy {
        serviceOf<AbsHomeSecurityService>()
    }

    override fun queryVisibility(
        homeId: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?,
    ) {
        // Without the security service nothing is requested and the listener is never called.
        service?.checkEntrance(homeId, object : OnResultCallbackListener {
            override fun onSuccess(entrance: Boolean) = listener?.onVisibilityChecked(entrance) ?: Unit
            // Errors are dropped, so the caller gets no result at all.
            override fun onError(errorCode: String?, errorMessage: String?) = Unit
        })
    }

    fun refresh(context: Context) {
        service?.openSecurity(context)
    }
}
