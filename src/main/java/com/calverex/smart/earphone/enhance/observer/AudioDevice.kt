/*
 * Pairs an audio device's product name with its AudioDeviceInfo type code.
 */
package com.calverex.smart.earphone.enhance.observer

import androidx.annotation.Keep

@Keep
data class AudioDevice (
    val name: String,
    val type: Int
)
