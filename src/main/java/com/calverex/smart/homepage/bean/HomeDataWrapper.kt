/*
 * Carries a home-data result for an activity: a success flag that defaults to false, an optional
 * error code and message, and a deprecated homeBean.
 */
package com.calverex.smart.homepage.bean

import android.app.Activity
import com.calverex.smart.home.sdk.bean.HomeBean

data class HomeDataWrapper(
    val activity: Activity,
    @Deprecated("Prioritize using the success field; after the aircraft carrier is modified, the homeBean will always be null.")
    var homeBean: HomeBean? = null,
    var success: Boolean = false,
    var errCode: String? = null,
    var errMsg: String? = null,
)
