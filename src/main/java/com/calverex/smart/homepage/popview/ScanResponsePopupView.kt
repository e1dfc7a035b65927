/*
 * Pop view whose show check depends on scanResponseMode. In that mode it reports it can show, and
 * when the fragment is a visible container it also registers the lifecycle callback and starts
 * device discovery. Otherwise it asks the common logic service to run the "start_auto_scan" block
 * and declines to show.
 */
package com.calverex.smart.homepage.popview

import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.VisibleContainer

class ScanResponsePopupView : ActivityPopupView() {

    private var scanResponseMode: Boolean = false

    override fun isCanShow(): Boolean {
        // A collected activity means no pop-up. The fragment may be null, which simply fails the
        // VisibleContainer check.
        val activity = activityRef.get() ?: return false
        val fragment = fragmentRef.get()
        return if (scanResponseMode) {
            lifecycleCallback ?: return false
            if (fragment is VisibleContainer && fragment.isContainerVisible) {
                activity.application.registerActivityLifecycleCallbacks(lifecycleCallback)
                ActivatorDiscoverManager.startDiscover(activity)
            }
            true
        } else {
            serviceOf(AbsHomeCommonLogicService::class)?.executeBlock("start_auto_scan", null)
            false
        }
    }

}
