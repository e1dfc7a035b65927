/*
 * Shows a short Toast from either a string resource id or plain text. It always uses the
 * application context from GZLMiniAppUtil, so callers need no Activity.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.annotation.StringRes
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

@SuppressLint("all")
object ToastUtils {
    @JvmStatic
    fun showToastResource(@StringRes msg: Int) {
        Toast
            .makeText(GZLMiniAppUtil.getAppContext(), msg, Toast.LENGTH_SHORT)
            .show()
    }

    @JvmStatic
    fun showToastMessage(msg: String) {
        Toast
            .makeText(GZLMiniAppUtil.getAppContext(), msg, Toast.LENGTH_SHORT)
            .show()
    }

}
