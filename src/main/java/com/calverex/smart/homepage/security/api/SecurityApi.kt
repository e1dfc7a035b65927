package com.calverex.smart.homepage.security.api

import android.content.Context
import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener

/**
 * 安防内部入口方法
 */
@Deprecated(
   message = "This file has been deprecated. Please use the latest business logic code for modifications to business logic or for SAAS/KA customization.",)
/**
 * Internal security entry points used by the home page.
 */
interface SecurityApi {

    /**
     * 打开安防页面
     */
    fun openSecurity(context: Context)

    /**
     * 处理安防数据
     */
    fun handleSecurityData(homeId: Long, data: Map<String, Any>): Boolean

    /**
     * 用于注册监听器
     *
     * @param homeId   the home id
     * @param listener 监听器
     */
    fun setAlarmStatusListener(homeId: Long, listener: OnAlarmStatusListener?)

    /**
     * The older name of handleSecurityData.
     */
    fun sendSecurityData(homeId: Long, map: Map<String, Any>): Boolean = handleSecurityData(homeId, map)

    /**
     * Lets go of what the API holds for the context; this API holds nothing.
     */
    fun release(context: Context) {
    }
}
