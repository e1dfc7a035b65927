package com.calverex.smart.dp.extended

import com.calverex.smart.api.service.MicroService

/**
 * The extended data point service: the capabilities (temperature, brightness, colour temperature)
 * behind a device's data points, fetched for a home.
 */
abstract class AbsExtendedDpService : MicroService() {

    /** Asks the cloud for the capabilities of dps on bizId (of type bizType) in home relationId. */
    abstract fun requestCapabilities(dps: ArrayList<String>, bizId: String, bizType: String, relationId: Long)
}
