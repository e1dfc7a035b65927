/*
 * Reads two billing feature switches from the pack configuration, using boolean resources bundled
 * with the module as defaults, and logs each value it reads.
 */
package com.calverex.smart.iap.google.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.iap.google.R
import com.calverex.smart.thingpackconfig.PackConfig

object GoogleIapConfig {

    /**
     * The default is read from application resources on every call, so MicroContext must already
     * hold the application.
     */
    fun isUserChoiceBillingEnabled(): Boolean {
        val value = PackConfig.getBoolean(
            "enableUserChoiceBillingg", MicroContext.getApplication().applicationContext.resources.getBoolean(
                R.bool.flagOne
            )
        )
        L.i("GoogleIapConfig", "enableUserChoiceBilling: $value")
        return value
    }

    fun isGoogleIapSupported(): Boolean {
        val value = PackConfig.getBoolean(
            "is_support_google_iap", MicroContext.getApplication().applicationContext.resources.getBoolean(
                R.bool.flagTwo
            )
        )
        L.i("GoogleIapConfig", "is_support_google_iap: $value")
        return value
    }

}
