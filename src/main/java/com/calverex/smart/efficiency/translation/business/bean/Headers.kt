/*
 * Data class carrying the single Authorization value that a Config holds.
 */
package com.calverex.smart.efficiency.translation.business.bean

data class Headers(
    val Authorization: String
)
