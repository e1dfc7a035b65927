/*
 * Registers the given tab change listener with the homepage trigger service on create and removes
 * it on destroy; when the service is not found, each step is skipped without error.
 */
package com.calverex.smart.homepage

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener

internal class TabChangeObserver(private val tabChangeListener: ITabChangedListener) :
        SimpleLifecycleWrapper() {

    override fun onCreate(owner: LifecycleOwner) {
        serviceOf<AbsHomepageTriggerService>()?.addTabChangedListener(tabChangeListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        serviceOf<AbsHomepageTriggerService>()?.removeTabChangedListener(tabChangeListener)
    }
}
