package com.calverex.smart.homepage.simple

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.sdk.ThingSdk

/**
 * Keeps this observer registered on the SDK event bus for a part of the owner's lifecycle. With
 * longLifecycle true that span runs from onCreate to onDestroy; otherwise it runs from onResume to
 * onPause. Subclasses that override these callbacks must call super to keep the registration.
 */
open class SimpleEventBusWrapper(private val longLifecycle: Boolean = false) : SimpleLifecycleWrapper() {

    override fun onCreate(owner: LifecycleOwner) {
        if (longLifecycle) {
            ThingSdk.getEventBus().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (longLifecycle) {
            ThingSdk.getEventBus().unregister(this)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (longLifecycle.not()) {
            ThingSdk.getEventBus().unregister(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (longLifecycle.not()) {
            ThingSdk.getEventBus().register(this)
        }
    }
}
