/*
 * Hands out the energy-management API for a fragment and relays visibility changes to registered
 * listeners. The listener list skips duplicates, so each listener is called once per dispatch.
 * createApi reads the local is_energy_support resource, lets PackConfig override it, and returns
 * null when support is off or the fragment has no context.
 */
package com.tuya.smart.homepage.energymanagement

import androidx.fragment.app.Fragment

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.service.R
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.homepage.energy.management.api.VisibilityListener

import unnamed.EnergyManagementApiImpl
import com.calverex.smart.thingpackconfig.PackConfig

class EnergyManagementServiceImpl: AbsEnergyManagementService() {

    private val listeners = mutableListOf<VisibilityListener>()

    override fun dispatchVisibilityChanged(visibility: Int) {
        listeners.forEach {
            // Each listener is guarded on its own, so one that throws is logged and the rest still
            // receive the value.
            try {
                it.onVisibilityChanged(visibility)
            } catch (e: Exception) { L.e(TAG, e.message, e) }
        }
    }

    override fun addVisibilityListener(listener: VisibilityListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeVisibilityListener(listener: VisibilityListener) {
        if (listeners.contains(listener)) listeners.remove(listener)
    }

    override fun createApi(fragment: Fragment): EnergyManagementApi? {
        // With no context the local value falls back to false, which PackConfig can still turn to
        // true.
        val localConfig = (fragment.context?.resources?.getBoolean(R.bool.is_energy_support) ?: false).also {
            L.w(TAG, "LocalConfig is_energy_support: $it")
        }
        // The packaged configuration may override the local resource value
        val support = PackConfig.getBoolean("is_energy_support", localConfig)
        L.w(TAG, "PackConfig, is_energy_support: $support")
        if (!support) {
            L.w(TAG, "Can't obtain  EnergyManagementApi, is_energy_support: $support")
            return null
        }
        if (fragment.context == null
            && (!fragment.isAdded || fragment.isDetached)) return null

        return EnergyManagementApiImpl(fragment.requireContext(), fragment)
    }

    companion object {
        private val TAG = EnergyManagementServiceImpl::class.java.simpleName
    }
}
