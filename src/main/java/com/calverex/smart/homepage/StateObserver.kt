/*
 * Ties the StatListener to the observed lifecycle: the same lazily created instance is registered
 * for app-wide activity callbacks on create and unregistered on destroy.
 */
package com.calverex.smart.homepage

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

internal class StateObserver : SimpleLifecycleWrapper() {

    private val listener by lazy { StatListener() }

    override fun onCreate(owner: LifecycleOwner) {
        MicroContext.getApplication().registerActivityLifecycleCallbacks(listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(listener)
    }
}
