/*
 * Callback for an entrance request: an entrance flag with product id, or a nullable error.
 */
package com.tuya.smart.homepage.energy.management.api.business

interface EnergyManagementResultListener {

    fun onResult(entrance: Boolean, pId: String)

    fun onError(errorCode: String?, errorMessage: String?)

}
