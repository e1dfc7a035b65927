/*
 * Implements SecurityApi by forwarding to an AbsHomeSecurityService that serviceOf looks up lazily
 * on first use. If no such service is found, opening the security page does nothing and route data
 * is reported as unhandled. Alarm status listeners are accepted but ignored.
 */
package com.calverex.smart.homepage.security

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService
import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.security.api.SecurityApi

internal class FakeSecurityApi(
    private val lifecycleOwner: LifecycleOwner?
) : SecurityApi {

    private val menuService: AbsHomeMenuService?
            by lazy { serviceOf(AbsHomeMenuService::class) }

    private val service: AbsHomeSecurityService?
            by lazy { serviceOf(AbsHomeSecurityService::class) }

    override fun openSecurity(context: Context) {
        service?.openSecurityPage(context)
    }

    /**
     * Returns false both when the service is absent and when the service declines the data.
     */
    override fun handleSecurityData(homeId: Long, data: Map<String, Any>): Boolean {
        return service?.handleRouteData(homeId, data) ?: false
    }

    override fun setAlarmStatusListener(homeId: Long, listener: OnAlarmStatusListener?) {
        // no-op
    }
}
