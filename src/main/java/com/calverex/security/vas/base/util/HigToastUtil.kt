package com.calverex.security.vas.base.util

import android.content.Context
import com.calverex.smart.utils.ToastUtil

/** The value-added services' toasts: showSuccessToast a success's message, showFailureToast a failure's (empty messages show nothing). */
object HigToastUtil {

    @JvmStatic
    fun showSuccessToast(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) {
            ToastUtil.c(context, message)
        }
    }

    @JvmStatic
    fun showFailureToast(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) {
            ToastUtil.c(context, message)
        }
    }
}
