package com.calverex.security.vas.base.util

import android.content.Context
import com.calverex.smart.utils.ToastUtil

/** The value-added services' toasts: a a success's message, b a failure's (empty messages show nothing). */
object HigToastUtil {

    @JvmStatic
    fun a(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) {
            ToastUtil.c(context, message)
        }
    }

    @JvmStatic
    fun b(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) {
            ToastUtil.c(context, message)
        }
    }
}
