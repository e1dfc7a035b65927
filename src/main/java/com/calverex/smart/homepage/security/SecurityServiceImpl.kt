/*
 * Hands out the security API only when the packaged configuration enables security support.
 * Otherwise callers get null, and a warning is logged when the flag is off.
 */
package com.calverex.smart.homepage.security

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.service.R
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.homepage.security.api.AbsSecurityService
import com.calverex.smart.homepage.security.api.SecurityApi
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * 提供安防API
 */
@Deprecated(
    message = "This file has been deprecated. Please use the latest business logic code for modifications to business logic or for SAAS/KA customization.",)
@ThingService
class SecurityServiceImpl : AbsSecurityService() {
    companion object {
        private val TAG: String = SecurityServiceImpl::class.java.simpleName
    }

    override fun getSecurityApi(context: Context?): SecurityApi? {
        if (context == null) {
            return null
        }
        // The is_security_support boolean resource is the default that PackConfig falls back to
        // for this key.
        val isSupportSecurity: Boolean = PackConfig.getBoolean(
            "is_security_support",
            context.resources.getBoolean(R.bool.is_security_support)
        )
        if (!isSupportSecurity) {
            L.w(TAG, "Can't obtain SecurityApi, is_security_support: " + isSupportSecurity)
            return null
        }
        // The context must resolve to a FragmentActivity or to null, because any other Activity
        // type makes this cast throw. The result becomes the API's lifecycle owner.
        return FakeSecurityApi(context.toActivity() as FragmentActivity?)
    }
}
