/*
 * Pairs a key and type with a required integer status, and all three are non-null.
 */
package com.calverex.smart.earphone.enhance.business.bean

data class TransferStatus2(
    val key: String,
    val type: String,
    val status: Int
)
