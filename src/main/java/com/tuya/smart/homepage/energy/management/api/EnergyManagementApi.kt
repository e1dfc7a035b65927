package com.tuya.smart.homepage.energy.management.api

import android.app.Activity
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener

/**
 * Energy management actions, reached through createApi of the energy management service.
 */
interface EnergyManagementApi {
    /**
     * Open energy management panel
     */
    fun openPanel(context: Activity)

    /**
     * Request the entrance and panel information corresponding to the product
     */
    fun requestEntrance(homeId: Long, listener: EnergyManagementResultListener?)


}
