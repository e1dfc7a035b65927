/*
 * Receives the entrance check result with a product id, or an error.
 */
package com.tuya.smart.homepage.health.center.api.business

interface HealthCenterResultListener {
    fun onResult(entrance: Boolean, pId: String)
    fun onError(errorCode: String?, errorMessage: String?)
}
