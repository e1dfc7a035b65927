/*
 * Tracks energy management visibility listeners and creates the energy API for a fragment only
 * when energy support is enabled. Each listener is held once and notified in registration order,
 * and any listener exception is logged so later listeners still run. createApi reads the support
 * flag from the app's boolean resource, passes it as the default to PackConfig, and uses the
 * PackConfig result to decide.
 */
package com.tuya.smart.homepage.energymagager

import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.service.R
import com.tuya.smart.homepage.energy.management.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import unnamed.EnergyManagementApiImpl
import com.calverex.smart.thingpackconfig.PackConfig

class EnergyManagementServiceImpl : AbsEnergyManagementService() {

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

    override fun notifyVisibilityChanged(visibility: Int) {
        for (listener in listeners) {
            try {
                listener.onVisibilityChanged(visibility)
            }catch (e :Exception){
                L.e(TAG, e.message, e)
            }
        }
    }

    override fun createApi(fragment: Fragment): EnergyManagementApi? {
        // Without a context the resource cannot be read, so the default becomes false.
        val isEnergySupport=fragment.context?.resources?.getBoolean(R.bool.is_energy_support) ?: false
        L.w(TAG, "LocalConfig is_energy_support: $isEnergySupport")
        val isEnergySupportLocal=PackConfig.getBoolean("is_energy_support",isEnergySupport)
        L.w(TAG, "PackConfig, is_energy_support: $isEnergySupportLocal")
        return if (!isEnergySupportLocal) {
            L.w(TAG, "Can't obtain  EnergyManagementApi, is_energy_support: $isEnergySupportLocal")
            null
        } else {
            // Even when support is enabled, null comes back only if the fragment lacks a context
            // and is not added or is detached.
            if(fragment.context == null && (!fragment.isAdded || fragment.isDetached)) {
                null
            } else {
                EnergyManagementApiImpl(fragment.requireContext(), fragment)
            }
        }
    }

    companion object {
        private val TAG = EnergyManagementServiceImpl::class.java.simpleName
    }

}
