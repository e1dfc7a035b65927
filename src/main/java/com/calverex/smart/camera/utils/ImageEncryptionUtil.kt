package com.calverex.smart.camera.utils

import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * Keys of a camera's locally kept images (its snapshot covers): the device's local key.
 */
object ImageEncryptionUtil {

    /** The key of a camera's encrypted cover; empty when the device isn't in the home's cache. */
    @JvmStatic
    fun getEncryptKey(devId: String?): String {
        if (devId == null) {
            return ""
        }
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.localKey ?: ""
    }
}
