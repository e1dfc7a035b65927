/*
 * Fetches a service configuration for a home and a type through the Business base and parses the
 * reply into ServiceBean.
 */
package com.calverex.smart.personal.core.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.ServiceBean

class ServiceBusiness : Business() {
    fun queryServiceConfig(
        homeId: Long,
        type: Int,
        listener: ResultListener<ServiceBean>?
    ) {
        // apply changes the params in place and returns them, so api already needs a session and
        // carries type and homeId as post data.
        val api = ApiParams("m.ecm.cvas.service.config.get", "4.0").apply {
            this.setSessionRequire(true)
            this.putPostData("type", type)
            this.putPostData("homeId", homeId)
        }
        // The listener may be null and is passed to asyncRequest unchanged.
        asyncRequest(api, ServiceBean::class.java, listener)
    }
}
