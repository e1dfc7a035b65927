/*
 * Observes a Boolean visibility value. Each change goes to onSecurityVisible, which registers this
 * observer with the menu service under the security menu key and passes the value on to the result
 * listener.
 */
package com.calverex.smart.homepage.security

import androidx.lifecycle.Observer
import com.calverex.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService

private class SecurityObserver : Observer<Boolean> {
    private var menuService: AbsHomeMenuService? = null
    private var resultListener: OnResultCallbackListener? = null

    fun onSecurityVisible(isVisible: Boolean){
        menuService?.observeVisibility("home_menu_security",this)
        resultListener?.onSuccess(isVisible)
    }

    override fun onChanged(t: Boolean) {
        onSecurityVisible(t)
    }

}
