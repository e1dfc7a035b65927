package com.calverex.smart.device.common.bean

import androidx.annotation.Keep

/**
 * The domain of one value-added service (named by its key, such as "ipc") that the cloud gives
 * for a business code.
 */
@Keep
data class ValueAddedUrlBean(
    var key: String = "",
    var appDomain: String = ""
)
