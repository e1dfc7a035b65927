/*
 * Service contract for energy management: register, remove and notify integer visibility
 * listeners, and create a possibly null API for a fragment.
 */
package com.tuya.smart.homepage.energy.management.api

import androidx.fragment.app.Fragment

interface IEnergyManagementService{

    fun addVisibilityListener(listener: VisibilityListener)

    fun removeVisibilityListener(listener: VisibilityListener)

    fun notifyVisibilityChanged(visibility: Int)

    fun createApi(fragment: Fragment): EnergyManagementApi?

}
