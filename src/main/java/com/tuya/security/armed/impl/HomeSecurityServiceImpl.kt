/*
 * Backs the home security entry point for a home. checkHomeSecurityEntrance asks
 * SecurityLinkBusiness whether the home is a security home, turns the numeric mode in the reply
 * into an ArmedMode for the caller, and opens the alarm page through UrlRouter when the reply
 * reports an active alarm. updateSettings checks pushed message maps and tells whether one
 * concerns the given home. init sets up the current family as a security home, then opens the
 * security page. One SecurityLinkBusiness instance serves every request and has its own onDestroy
 * called when this service is destroyed.
 */
package com.tuya.security.armed.impl

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.sdk.security.bean.mqtt.AlarmResult
import com.calverex.sdk.security.link.api.callback.IThingSecurityLinkCallback
import com.calverex.security.armed.bean.HomeCheckBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener2
import com.calverex.smart.utils.ActivityStackUtil
import unnamed.ArmedMode
import com.calverex.smart.api.router.UrlRouter
import unnamed.SecurityLinkBusiness
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.utils.ToastUtil

class HomeSecurityServiceImpl : AbsHomeSecurityService() {
    /**
     * Looked up by class name through ServiceDelegate and used with safe calls, so every use here
     * tolerates it being null.
     */
    val absFamilyService by ServiceDelegate<AbsFamilyService>(AbsFamilyService::class.java.name)
    private val securityLinkBusiness: SecurityLinkBusiness = SecurityLinkBusiness()


    companion object


    override fun onDestroy() {
        super.onDestroy()
        securityLinkBusiness.onDestroy()
    }

    override fun queryAlarmStatus(homeId: Long, onAlarmStatusListener: OnAlarmStatusListener) {
        // Answers false at once and makes no request; homeId is not used.
        onAlarmStatusListener.onSuccess(java.lang.Boolean.FALSE)
    }

    override fun checkHomeSecurityEntrance(homeId: Long, resultListener: OnResultCallbackListener) {

        securityLinkBusiness.queryHomeCheck(homeId, object : Business.ResultListener<HomeCheckBean> {
            override fun onFailure(businessResponse: BusinessResponse?, homeCheckBean: HomeCheckBean?, apiName: String?) {
                // Code and message are both null when no BusinessResponse arrives.
                resultListener.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, homeCheckBean: HomeCheckBean?, apiName: String?) {
                // A null bean and a bean with securityHome false both fall through to the
                // not-a-security-home answer below.
                if (homeCheckBean != null) {
                    val securityHome = homeCheckBean.securityHome
                    if (securityHome) {
                        val armedMode =
                            when (homeCheckBean.mode) {
                                0 -> {
                                    ArmedMode.DISARMED
                                }

                                1 -> {
                                    ArmedMode.STAY
                                }

                                2 -> {
                                    ArmedMode.AWAY
                                }

                                else -> {
                                    ArmedMode.DISARMED
                                }
                            }
                        // Listeners that implement OnResultCallbackListener2 also receive the
                        // mode; plain listeners get only the boolean.
                        if (resultListener is OnResultCallbackListener2) {
                            resultListener.onSuccessWithMode(true, armedMode)
                        } else {
                            resultListener.onSuccess(true)
                        }

                        // This runs after the listener has been answered. If no activity is on top
                        // of the stack, the alarm page is silently not opened.
                        if (homeCheckBean.alarmState == 1) {
                            //触发报警
                            ActivityStackUtil.getTopActivity()?.also {
                                start(it)
                            }
                        }
                        // Returning here keeps the false answer below from also being sent, so the
                        // listener is called exactly once per reply.
                        return
                    }
                }
                if (resultListener is OnResultCallbackListener2) {
                    resultListener.onSuccessWithMode(false, ArmedMode.UNDEFINED)
                } else {
                    resultListener.onSuccess(false)
                }
            }

        })

    }

    override fun start(context: Context) {
        val build = UrlRouter.makeBuilder(context, "securityAlarming")
        UrlRouter.execute(build)
    }

    override fun updateSettings(homeId: Long, map: Map<String, Any>): Boolean {
        // An empty map is rejected before any JSON work.
        if (map.isEmpty()) {
            return false
        }
        try {
            val bizType = map["bizType"]
            if (bizType != null) {

                return if ("securityAlertMsg".equals(bizType.toString())) {
                    // The map is serialized and parsed again so that data.type can be read. A
                    // missing data object or type field throws, lands in the catch, and gives
                    // false.
                    val jsonObject = JSON.parseObject(JSON.toJSONString(map))
                    val result = jsonObject.getJSONObject("data")
                    val alertMsgType = result.getString("type")
                    // A tamper alarm counts as relevant whatever home it came from.
                    if ("tamperAlarm" == alertMsgType) {
                        true
                    } else if ("newAlarm" == alertMsgType) {
                        val alarmResult: AlarmResult = JSON.parseObject(
                            JSON.toJSONString(map),
                            AlarmResult::class.java
                        )
                        // For a new alarm, the whole map is parsed into AlarmResult and data.gid
                        // is compared with homeId. For example, gid 123 matches homeId 123L.
                        val deviceHomeId = alarmResult.data
                        deviceHomeId.gid.toLong() == homeId
                    } else false
                } else false
            }
        } catch (e: Exception) {
        }
        // Reached when bizType is absent or when parsing throws.
        return false
    }

    override fun init(context: Context) {
        // A family id of 0 is skipped. If the service is null, null != 0L passes, but the also
        // block below then does nothing.
        if (absFamilyService?.getCurrentFamilyId() != 0L) {
            absFamilyService?.getCurrentFamilyId()?.also {
                securityLinkBusiness.initSecurityHome(it, object : IThingSecurityLinkCallback {
                    override fun onSuccess(boolean: Boolean?) {
                        // The page opens on any success callback; the boolean it carries is not
                        // checked.
                        val intent = UrlRouter.makeBuilder(context, "ty_home_security_page")
                        UrlRouter.execute(intent)
                    }

                    override fun onFailure(errorCode: String?, errorMassage: String?) {
                        val message = "HomeArmedInitBusiness initializeSecurityHome onFailure : " + errorMassage
                        ToastUtil.showToast(context, errorMassage)
                    }
                })
            }
        }
    }
}
