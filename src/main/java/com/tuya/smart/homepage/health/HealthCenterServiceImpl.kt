/*
 * Health center micro-service that opens the health center screen and answers whether its entrance
 * should show. Both calls first check HealthCenterSupport.isHealthSupport() and stop when it is
 * false. Otherwise they share one HealthCenterManager, which is created on first use and dropped
 * in onDestroy. Entrance results go through dispatchVisible, which notifies the caller's listener
 * and records the value in a private LiveData.
 */
package com.tuya.smart.homepage.health

import android.app.Activity

import com.calverex.smart.android.common.utils.L
import com.tuya.smart.homepage.health.center.api.AbsHealthCenterService
import com.tuya.smart.homepage.health.center.api.HealthCenterEntranceVisibleChangedListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener

import unnamed.HealthCenterManager
import unnamed.HealthCenterSupport
import androidx.lifecycle.MutableLiveData

class HealthCenterServiceImpl : AbsHealthCenterService() {
    private val tag = HealthCenterServiceImpl::class.java.simpleName
    private var manager: HealthCenterManager? = null

    private val entranceState by lazy { MutableLiveData<Boolean>() }

    override fun gotoHealthCenterView(context: Activity) {
        if (!HealthCenterSupport.isHealthSupport()) {
            L.e(tag, "Can't gotoHealthCenterView, is_health_support is false")
            return
        }
        // Creates the manager only when none exists, so later calls reuse it until onDestroy
        // clears it.
        manager ?: HealthCenterManager().let { manager = it }
        manager?.open(context)
    }

    override fun checkEntranceVisible(listenerHealthCenter: HealthCenterEntranceVisibleChangedListener) {
        if (!HealthCenterSupport.isHealthSupport()) {
            dispatchVisible(false, listenerHealthCenter)
            L.e(tag, "Can't obtain HealthCenterManager, is_health_support is false")
            return
        }
        manager ?: HealthCenterManager().let { manager = it }
        manager?.checkEntrance(object : HealthCenterResultListener {
            // The product id is ignored; only the entrance flag reaches the listener.
            override fun onResult(entrance: Boolean, pId: String) {
                dispatchVisible(entrance, listenerHealthCenter)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(tag, "checkHealthCenterEntrance onError")
                dispatchVisible(false, listenerHealthCenter)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (manager != null) {
            manager = null
        }
    }

    /**
     * The listener is called before entranceState changes; the unsupported, result and error paths
     * of checkEntranceVisible all end here.
     */
    private fun dispatchVisible(state: Boolean, listener: HealthCenterEntranceVisibleChangedListener) {
        listener.onVisibilityChanged(state)
        entranceState.value = state
    }
}
