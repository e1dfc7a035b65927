/*
 * Holds the data for saving a record; identifiers, name, recordTime, duration, recordType and
 * source must be given, while the other six fields default to null.
 */
package com.calverex.smart.ai.audio.sync.bean

data class RecordSaveRequest(
    val recordId: String,
    val ownerId: String,
    val deviceId: String,
    val deviceUniqueId: String,
    val name: String,
    val description: String? = null,
    val recordTime: Long,
    val duration: Int,
    val recordType: Int,
    val source: Int,
    val extraInfo: String? = null,
    val attribute: Long? = null,
    val origLang: String? = null,
    val targetLang: String? = null,
    val orderWeight: Int? = null
)
