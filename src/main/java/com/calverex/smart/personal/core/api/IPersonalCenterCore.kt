/*
 * Declares the personal-center operations that callers use. Every method except getTenantName and
 * onDestroy returns nothing and hands its result to a nullable Business.ResultListener.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.intelligence.api.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean

interface IPersonalCenterCore {
    fun getThirdIntegrations(listener: Business.ResultListener<List<ThirdIntegrationBean>>?)
    fun getIntelResult(homeId: Long, listener: Business.ResultListener<IntelResult>?)
    fun getTenantCount(tenantCode: String?, listener: Business.ResultListener<Int>?)
    fun getHomeCode(homeId: Long, listener: Business.ResultListener<String>?)
    /**
     * This is the only lookup that returns its value directly instead of through a listener, and
     * the result may be null.
     */
    fun getTenantName(tenantCode: String?): String?
    fun getOnlineCustomer(listener: Business.ResultListener<OnlineCustomerBean>?)
    fun queryAuthorizationStatus(listener: Business.ResultListener<Boolean>?)
    fun onDestroy()
}
