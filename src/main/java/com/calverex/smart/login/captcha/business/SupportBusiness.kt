package com.calverex.smart.login.captcha.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.login.captcha.bean.SupportBean

/**
 * Asks the cloud whether the captcha check applies to a country's users, and for the captcha
 * server's keys. The code names no API for it: `thing.m.captcha.support` is chosen here.
 */
class SupportBusiness : Business() {

    fun querySupport(countryCode: String, listener: ResultListener<SupportBean>) {
        val params = ApiParams("thing.m.captcha.support", "1.0")
        params.putPostData("countryCode", countryCode)
        asyncRequest(params, SupportBean::class.java, listener)
    }
}
