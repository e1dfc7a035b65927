/*
 * Ties an Activity to a nullable home bean and to a nullable error code and message.
 */
package com.tuya.smart.homepage.bean

import android.app.Activity
import com.calverex.smart.home.sdk.bean.HomeBean

data class HomeDataWrapper(
    val activity: Activity,
    var homeBean: HomeBean? = null,
    var errCode: String? = null,
    var errMsg: String? = null
)
