/*
 * Declares the micro-service contract for health AI data. Implementations are set up with init,
 * then requestData sends an API name and parameters and reports the result through
 * AIHealthCallback, which may be null.
 */
package com.calverex.smart.health.ai.data.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataBean
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse

abstract class HealthAIDataService : MicroService() {

    abstract fun init(context: Context)

    abstract fun requestData(
        params: AIHealthDataBean,
        callback: AIHealthCallback?
    );

    interface AIHealthCallback {
        fun onSuccess(data: AIHealthDataResponse)
        fun onError(msg: String?, code: Int)
    }
}
