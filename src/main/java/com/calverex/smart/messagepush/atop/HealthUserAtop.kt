/*
 * Sends one asynchronous, session-bound API request asking for the user's weight and height, and
 * passes the parsed HealthUserInfo to the caller's listener.
 */
package com.calverex.smart.messagepush.atop

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.messagepush.api.bean.HealthUserInfo

class HealthUserAtop : Business() {

    fun queryUserInfo(
        listener: Business.ResultListener<HealthUserInfo>
    ) {
        val builder: ThingApiParams = ApiParams(
            "thing.m.health.cloud.user.info.get", "3.0"
        )
        builder.setSessionRequire(true)
        // Both requested health fields travel as a single comma-separated string value, not as
        // separate parameters.
        builder.putPostData(
            "healthCodeStr",
            "weight,height"
        )
        asyncRequest(
            builder,
            HealthUserInfo::class.java,
            listener
        )
    }
}
