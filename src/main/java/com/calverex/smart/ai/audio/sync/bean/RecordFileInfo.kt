/*
 * Carries one audio file's cloud location, sync status, checksums, size and timestamps.
 */
package com.calverex.smart.ai.audio.sync.bean

/**
 * Every field is nullable, so readers must handle each missing value.
 */
data class RecordFileInfo(
    val audioFormat: Int?,
    val cloudBucketName: String?,
    val storageKey: String?,
    val cloudFileId: String?,
    val fileVersion: Int?,
    val fileName: String?,
    val filePath: String?,
    val amplitude: String?,
    val cloudSyncStatus: Int?,
    val cloudFileMd5: String?,
    val localFileMd5: String?,
    val cloudFileSize: Long?,
    val gmtCreate: Long?,
    val gmtModified: Long?
)
