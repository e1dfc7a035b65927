/*
 * Holds a key string and a nonce string for the record named by recordId.
 */
package com.calverex.smart.ai.audio.sync.bean

data class EncryptKey(
    val recordId: String,
    val encryKey: String,
    val ivNonce: String
)
