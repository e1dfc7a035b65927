package com.calverex.smart.camera

import com.calverex.smart.camera.utils.L

/**
 * Logs the privacy shielding cards' debug message, built only when it is logged.
 */
internal inline fun logd(message: () -> String) {
    L.d("PrivacyShieldingCard", message())
}
