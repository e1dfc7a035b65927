package com.calverex.security.ui.util

import android.content.Context
import android.widget.Toast

/**
 * Home security's short notices.
 */
class ToastUtil {

    companion object a {
        /** Shows [message] briefly. */
        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
