/*
 * Makes three session-bound calls through the Business base: it reads the whole-home experience
 * order, queries the DIY home configuration and saves it. Each method builds an ApiParams from an
 * API name and version, marks it as needing a session, adds any post data, and passes it to
 * asyncRequest with the class that the reply is parsed into.
 */
package com.calverex.smart.personal.core.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.PersonalUtil
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder

class DiyHomeModeBusiness : Business() {

    fun queryHomeExperienceOrder(listener: ResultListener<DiyHomeVasOrder>) {
        val api = ApiParams("m.life.app.whole.home.experience.order", "1.0")
        api.setSessionRequire(true)
        asyncRequest(api, DiyHomeVasOrder::class.java, listener)
    }

    fun queryDiyHomeConfig(listener: ResultListener<DiyHomeDataBean>) {
        val api = ApiParams("m.life.app.user.config.query", "1.3")
        api.setSessionRequire(true)
        api.putPostData("cloudApiVersion", 35)
        // Sends the version string from PersonalUtil inside a one-entry map under extParam.
        api.putPostData("extParam", mapOf("kitNameVersion" to PersonalUtil.getVersionInfo()))
        asyncRequest(api, DiyHomeDataBean::class.java, listener)
    }

    fun saveDiyHomeConfig(diyHomeData: List<Map<String, String>>, listener: ResultListener<Boolean>) {
        val api = ApiParams("m.life.app.user.config.save", "1.0")
        api.setSessionRequire(true)
        // Posts the list of string maps unchanged under configData, and the listener receives a
        // Boolean parsed from the reply.
        api.putPostData("configData", diyHomeData)
        asyncRequest(api, Boolean::class.java, listener)
    }
}
