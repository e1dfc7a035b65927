/*
 * Implements the home security service: it opens security pages through the URL router and answers
 * queries through asynchronous repository callbacks. A home counts as security-enabled when its id
 * query returns at least one id, and that positive result is also recorded on the shared
 * HomeSecurityManager. Alarm status is read from the home detail through a private callback class
 * that turns the alarm state into a boolean. Push payloads are sorted synchronously by serializing
 * the map and reparsing it as JSON.
 */
package com.tuya.smart.homearmed.protection.impl

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import unnamed.HomeRepository
import unnamed.HomeSecurityManager
import com.calverex.smart.api.router.UrlRouter

class HomeSecurityServiceImpl : AbsHomeSecurityService() {
    /**
     * Shared across calls; checkSecurityEnabled marks a home here once it reports security ids.
     */
    private val manager = HomeSecurityManager()
    override fun openHomeSecurityPage(context: Context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context,"ty_home_security_page"))
    }

    override fun openSosAlarmingPage(context: Context){
        UrlRouter.execute(UrlRouter.makeBuilder(context,"security_protection_sos_alarming"))
    }

    override fun checkSecurityEnabled(id: Long, listener: OnResultCallbackListener){
        // A null or empty id list means security is off, and errors are passed on unchanged to the
        // listener's error callback.
        HomeRepository.getInstance().getSecurityHome(id).queryIds(object : ITuyaResultCallback<ArrayList<String>> {
            override fun onSuccess(result: ArrayList<String>?) {
                if (result == null || result.isEmpty()) {
                    listener.onResult(false)
                } else {
                    // The home is marked before the listener is told, so the manager already knows
                    // it when onResult(true) runs.
                    manager.markSecurityHome(id)
                    listener.onResult(true)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                listener.onError(errorCode, errorMessage)
            }
        })
    }

    override fun queryAlarmStatus(id: Long, listener: OnAlarmStatusListener) {
        HomeRepository.getInstance().getHomeDetail(id)
                .queryHomeInfo(AlarmStatusCallback(listener))
    }

    // Tells whether a push payload is a security alert that concerns the given home
    override fun isSecurityAlarmMessage(id: Long, data: Map<String, Any>): Boolean {
        if (data.isEmpty()) {
            return false
        }
        var result = false
        // A missing bizType returns false at once, and any bizType other than securityAlertMsg
        // also ends in false.
        val type = data["bizType"] ?: return false
        when (type.toString()) {
            "securityAlertMsg" -> {
                // The map is serialized and reparsed to reach the nested data object. A
                // tamperAlarm counts for any home, while a newAlarm counts only when its gid
                // matches id; any other type leaves false.
                val alertType = JSONObject.parseObject(JSON.toJSONString(data)).getJSONObject("data").getString("type")
                if("tamperAlarm"==alertType){
                  result = true
                }else if("newAlarm"==alertType){
                    val bean = JSON.parseObject(JSON.toJSONString(data), AlarmResult::class.java)
                    // gid goes through toLong() so it is compared with id as a number; for
                    // example, a gid of 42 with id 42 gives true.
                    if (bean.data.gid.toLong() == id) {
                        result = true
                    }
                }
            }
            else -> result = false
        }
        return result
    }

    /**
     * Bridges the home-info callback to the alarm status listener, keeping error codes and
     * messages as they arrive.
     */
    private class AlarmStatusCallback(val listener: OnAlarmStatusListener) : ITuyaResultCallback<HomeInfoBean> {
        override fun onSuccess(result: HomeInfoBean?) {
            if (result != null) {
                // Only alarmState 1 reports true; any other state, or a null bean, reports false.
                if (result.alarmState == 1) {
                    listener.onResult(true)
                } else {
                    listener.onResult(false)
                }
            } else {
                listener.onResult(false)
            }
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            listener.onError(errorCode, errorMessage)
        }

    }

    companion object
}
