/*
 * Holds an optional encryption type and key, either of which may be null.
 */
package com.calverex.smart.ai.audio.sync.bean

data class RecordEncryptionInfo(
    val encryptionType: String?,
    val encryptionKey: String?
)
