/*
 * One device entry from the authorized device list request; @Keep stops code shrinking from
 * renaming or removing it.
 */
package com.calverex.smart.privacy.setting.business

import androidx.annotation.Keep

@Keep
data class AuthorizeDevice(
    val devId: String,
    val homeId: String,
    val name: String,
    val iconUrl: String
)
