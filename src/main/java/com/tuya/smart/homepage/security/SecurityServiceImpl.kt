/*
 * Hands out SecurityApiImpl instances for a fragment or a context when security support is on. It
 * also passes visibility changes on to registered listeners. The support flag is read from
 * PackConfig under is_security_support, with the boolean resource of the same name passed as the
 * default. The listener list keeps no duplicates. A listener that throws during notification is
 * logged, and the remaining listeners are still called.
 */
package com.tuya.smart.homepage.security

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.service.R
import com.tuya.smart.homepage.api.VisibilityListener
import com.calverex.smart.homepage.security.api.AbsSecurityService
import com.tuya.smart.homepage.security.api.SecurityApi
import com.calverex.smart.thingpackconfig.PackConfig
import unnamed.SecurityApiImpl

class SecurityServiceImpl : AbsSecurityService() {

    companion object {
        private val tag = SecurityServiceImpl::class.java.simpleName
    }

    private val listeners = mutableListOf<VisibilityListener>()

    override fun obtainApi(fragment: Fragment): SecurityApi? {
        // When the flag is false, a warning is logged and null is returned before the fragment is
        // touched.
        val isEnabled = PackConfig.getBoolean("is_security_support",
                fragment.resources.getBoolean(R.bool.is_security_support))
        if (!isEnabled) {
            L.w(tag, "Can't obtain SecurityApi, is_security_support: $isEnabled")
            return null
        }
        // A fragment that has no context and is not attached cannot host the api
        if (fragment.context == null && (!fragment.isAdded || fragment.isDetached)) {
            return null
        }
        // Past the check, the fragment either has a context or is added and not detached.
        return SecurityApiImpl(fragment.requireContext(), fragment)
    }

    override fun obtainApi(context: Context): SecurityApi? {
        val isEnabled = PackConfig.getBoolean("is_security_support",
                context.resources.getBoolean(R.bool.is_security_support))
        if (!isEnabled) {
            L.w(tag, "Can't obtain SecurityApi, is_security_support: $isEnabled")
            return null
        }
        // Built with no fragment, so the api gets only the context.
        return SecurityApiImpl(context, null)
    }

    override fun addListener(listener: VisibilityListener) {
        // The contains check keeps each listener at most once, so it is called once per visibility
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: VisibilityListener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    override fun notifyVisibility(visibility: Int) {
        // Each call sits in its own try, so one failing listener does not stop the loop.
        listeners.forEach { listener ->
            try {
                listener.onVisibilityChanged(visibility)
            } catch (e: Exception) {
                L.e(tag, e.message, e)
            }
        }
    }
}
