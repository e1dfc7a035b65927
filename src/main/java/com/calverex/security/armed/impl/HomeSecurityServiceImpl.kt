package com.calverex.security.armed.impl

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.sdk.security.bean.mqtt.AlarmResult
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService

/**
 * Home security service: opens the security page by its route and tells the security alerts
 * that concern a home.
 */
class HomeSecurityServiceImpl : AbsHomeSecurityService() {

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
