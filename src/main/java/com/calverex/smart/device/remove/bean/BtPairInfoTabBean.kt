/*
 * Holds a count, a distance and an unlock key as strings.
 */
package com.calverex.smart.device.remove.bean

import androidx.annotation.Keep

@Keep
data class BtPairInfoTabBean(
    val totalNum: String,
    val distance: String,
    val btUnlockKey: String
)
