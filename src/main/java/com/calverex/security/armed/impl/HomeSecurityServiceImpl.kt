package com.calverex.security.armed.impl

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.sdk.security.bean.mqtt.AlarmResult
import com.calverex.security.armed.bean.HomeCheckBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener

/**
 * Home security service: opens the security page by its route and tells the security alerts
 * that concern a home.
 */
class HomeSecurityServiceImpl : AbsHomeSecurityService() {

    private val business = Business()

    /**
     * Asks the cloud for the home's security check (thing.m.security.home.check, a name chosen
     * here); a security home has the entrance, any other home or a check without an answer not.
     */
    override fun checkEntrance(homeId: Long, listener: OnResultCallbackListener) {
        val params = ApiParams("thing.m.security.home.check", "1.0").apply {
            isSessionRequire = true
            setGid(homeId)
            putPostData("gid", homeId)
        }
        business.asyncRequest(params, HomeCheckBean::class.java, object : Business.ResultListener<HomeCheckBean> {
            override fun onFailure(response: BusinessResponse?, bean: HomeCheckBean?, apiName: String?) {
                listener.onError(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, bean: HomeCheckBean?, apiName: String?) {
                listener.onSuccess(bean?.securityHome == true)
            }
        })
    }

    override fun openSecurityPage(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "ty_home_security_page"))
    }

    /**
     * True for a security alert of this home: every tamper alarm, or a new alarm whose gid is
     * homeId. Anything else, or a message that doesn't parse, is false.
     */
    override fun handleRouteData(homeId: Long, data: Map<String, Any>): Boolean {
        if (data["bizType"]?.toString() != "securityAlertMsg") {
            return false
        }
        return try {
            val json = JSON.toJSONString(data)
            when (JSON.parseObject(json).getJSONObject("data")?.getString("type")) {
                "tamperAlarm" -> true
                "newAlarm" -> JSON.parseObject(json, AlarmResult::class.java).data?.gid?.toLong() == homeId
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }
}
