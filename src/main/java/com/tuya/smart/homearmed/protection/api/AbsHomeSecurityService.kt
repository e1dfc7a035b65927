/*
 * Abstract home security service that must be initialised and started with an Android Context,
 * then updates per-home settings and checks the security entrance, reporting the outcome through
 * OnResultCallbackListener.
 */
package com.tuya.smart.homearmed.protection.api

import android.content.Context
import com.calverex.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.calverex.smart.api.service.MicroService

/**
 * Security service for a home, located through MicroService; implementations take Long home ids and
 * map-based settings.
 */
abstract class AbsHomeSecurityService : MicroService() {

    abstract fun init(context: Context)

    abstract fun start(context: Context)

    abstract fun updateSettings(homeId: Long, data: Map<String, Any>): Boolean

    abstract fun checkHomeSecurityEntrance(homeId: Long, listener: OnResultCallbackListener)

    /**
     * The annotation directs callers to checkHomeSecurityEntrance instead, which now handles this
     * internally.
     */
    @Deprecated(message =  "内部处理，已合并到checkHomeSecurityEntrance")
    abstract fun queryAlarmStatus(homeId: Long, listener: OnAlarmStatusListener)

}
