/*
 * Holds a delay length in seconds, kept from shrinking by `@Keep`.
 */
package com.calverex.smart.scene.home.manual

import androidx.annotation.Keep

@Keep
data class LastDelayData(val seconds: Int)
