/*
 * Groups one record's base info with optional file and encryption details.
 */
package com.calverex.smart.ai.audio.sync.bean

data class RecordDetailDataCloud(
    val baseInfo: RecordBaseInfo,
    val fileInfo: RecordFileInfo?,
    val encryptionInfo: RecordEncryptionInfo?
)
