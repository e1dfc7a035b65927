/*
 * Keeps a registry of visibility listeners for the election gateway entrance and builds the API
 * object for a fragment. Each listener is added at most once, and notifyVisibilityChanged calls
 * them in registration order.
 */
package com.tuya.smart.homepage.election

import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.homepage.election.api.VisibilityListener
import com.tuya.smart.homepage.election.api.AbsElectionGatewayService
import com.tuya.smart.homepage.election.api.ElectionGatewayApi
import unnamed.ElectionGatewayApiImpl

class ElectionGatewayServiceImpl : AbsElectionGatewayService() {

    private val listeners = mutableListOf<VisibilityListener>()

    override fun addVisibilityListener(listener: VisibilityListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeVisibilityListener(listener: VisibilityListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Each listener call is wrapped on its own, so an exception from one is logged and the rest
     * still get the value.
     */
    override fun notifyVisibilityChanged(visibility: Int) {
        for (listener in listeners) {
            try {
                listener.onVisibilityChanged(visibility)
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    override fun createApi(fragment: Fragment): ElectionGatewayApi? {
        // Null comes back only when the fragment has no context and is also either not added or
        // detached; every other case builds the API.
        return if (fragment.context == null && (!fragment.isAdded || fragment.isDetached)) {
            null
        } else {
            ElectionGatewayApiImpl(fragment.requireContext(), fragment)
        }
    }

    companion object {
        private val TAG = ElectionGatewayServiceImpl::class.java.simpleName
    }

}
