/*
 * Result listener for a string business request that stores a successful result under the
 * "PersonalConfig" preference key and prints the error message on failure.
 */
package com.calverex.smart.personal.center.plug.fragment

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

class PersonalConfigResultListener : Business.ResultListener<String> {
    override fun onFailure(bizResponse: BusinessResponse, bizResult: String?, apiName: String?) {
        println("Failed: ${bizResponse.errorMsg}")
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
        // bizResult goes to the store as received, with no check for null or empty.
        ThingSecurityPreferenceGlobalUtil.set("PersonalConfig", bizResult)
    }
}
