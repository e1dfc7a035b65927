/*
 * Per-home security operations. init and release bracket use for a Context, and queryState and
 * addAlarmStatusListener take a homeId with nullable callbacks. sendSecurityData reports its
 * outcome as a Boolean.
 */
package com.tuya.smart.homepage.security.api

import android.content.Context
import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener

interface SecurityApi {

    fun init(context: Context)

    fun queryState(homeId: Long, callback: OnResultCallbackListener?)

    fun addAlarmStatusListener(homeId: Long, listener: OnAlarmStatusListener?)

    fun sendSecurityData(homeId: Long, map: Map<String, Any>): Boolean

    fun release(context: Context)
}
