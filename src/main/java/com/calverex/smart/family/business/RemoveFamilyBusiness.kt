/*
 * Asks the server for the service status of one home and delivers the parsed
 * CheckServiceStatusResult to the listener.
 */
package com.calverex.smart.family.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.family.bean.CheckServiceStatusResult

class RemoveFamilyBusiness : Business() {
    fun checkServiceStatus(homeId: String, listener: ResultListener<CheckServiceStatusResult>) {
        // The same homeId is sent twice: once as "key" alongside type "home", and once as
        // "homeId". This request does not set isSessionRequire.
        val api = ApiParams("m.ecm.cvas.service.status.check", "1.0").apply {
            this.putPostData("type", "home")
            this.putPostData("key", homeId)
            this.putPostData("homeId", homeId)
        }
        asyncRequest(api, CheckServiceStatusResult::class.java, listener)
    }
}
