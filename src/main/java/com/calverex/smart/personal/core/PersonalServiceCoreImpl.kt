/*
 * Fetches service configuration for a home by passing homeId, type and the listener straight to
 * one ServiceBusiness created with this instance. The result arrives only through the listener.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IPersonalServiceCore
import com.calverex.smart.personal.core.bean.ServiceBean
import com.calverex.smart.personal.core.business.ServiceBusiness

class PersonalServiceCoreImpl : IPersonalServiceCore {
    private val business: ServiceBusiness = ServiceBusiness()
    override fun getService(homeId: Long, type: Int, listener: Business.ResultListener<ServiceBean>?) {
        business.queryServiceConfig(homeId, type, listener)
    }
}
