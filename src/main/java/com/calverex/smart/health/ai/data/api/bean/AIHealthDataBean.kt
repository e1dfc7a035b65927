/*
 * Request bean that pairs an API name with its parameter map.
 */
package com.calverex.smart.health.ai.data.api.bean

import androidx.annotation.Keep

@Keep
data class AIHealthDataBean(
    var apiName: String,
    var request: Map<String, Any>,
)
