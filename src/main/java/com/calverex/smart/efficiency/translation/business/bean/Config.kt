/*
 * Data class pairing a key and a URL with request Headers.
 */
package com.calverex.smart.efficiency.translation.business.bean

data class Config(
    val headers: Headers,
    val key: String,
    val url: String
)
