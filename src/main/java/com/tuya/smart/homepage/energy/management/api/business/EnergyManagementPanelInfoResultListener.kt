/*
 * Callback delivering a ProductBean on success, or a nullable error code and message.
 */
package com.tuya.smart.homepage.energy.management.api.business

import com.calverex.smart.sdk.bean.ProductBean

interface EnergyManagementPanelInfoResultListener{

    fun onSuccess(productBean: ProductBean)

    fun onError(errorCode: String?, errorMessage: String?)

}
