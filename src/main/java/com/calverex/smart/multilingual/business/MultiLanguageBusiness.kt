/*
 * Sends the user's chosen language to the server in an asynchronous request that requires a
 * session, and passes the Boolean result to the caller's listener.
 */
package com.calverex.smart.multilingual.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

class MultiLanguageBusiness : Business() {

    fun updateLanguage(language: String, resultListener: Business.ResultListener<Boolean>) {
        val param: ThingApiParams = ApiParams("m.life.user.lang.update", "1.0")
        param.setSessionRequire(true)
        param.putPostData("lang", language)

        asyncRequest(param, Boolean::class.java, resultListener)
    }
}
