/*
 * Sealed serializable type whose implementations must supply a deepCopy returning a DataType.
 */
package com.calverex.smart.space.api.bean

import java.io.Serializable

/**
 * DataType definition.
 */
sealed interface DataType: Serializable {
    fun deepCopy(): DataType
}
