package com.calverex.smart.ai.aiassistant.util

import android.content.Context
import com.calverex.smart.android.common.utils.NetworkUtil

/**
 * Whether the phone has a network connection now.
 */
object NetworkUtils {

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = NetworkUtil.isNetworkAvailable(context)
}
