package com.calverex.security.vas.setting.hosting.associate

/**
 * What the linked cameras' order page asks of the screen that hosts it: going back to the
 * sensor's page, and the order once the cloud saved it.
 */
interface AssociateCameraPageRouter {
    fun navigateBack(devId: String)

    fun onSortSaved()
}
