package com.calverex.smart.apm.util

import androidx.annotation.Keep

/**
 * Creates an empty [LimitSizeMutableList] with its default settings.
 */
@Keep
inline fun <T : Any> limitSizeMutableListOf(): LimitSizeMutableList<T> = LimitSizeMutableList()
