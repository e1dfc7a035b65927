/*
 * Callback that receives a product bean on success, or an error code and message.
 */
package com.tuya.smart.homepage.health.center.api.business

import com.calverex.smart.sdk.bean.ProductBean

interface HealthCenterPanelInfoResultListener {
    fun onSuccess(productBean: ProductBean)
    fun onError(errorCode: String?, errorMessage: String?)
}
