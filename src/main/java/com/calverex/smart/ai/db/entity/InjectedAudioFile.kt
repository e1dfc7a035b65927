/*
 * Holds one Room table row describing an audio file, keyed by a string that buildKey forms from
 * the file URI and a timestamp. The URI, path and timestamp are required. The media metadata, the
 * amplitude and import paths, and the error code and message default to null, so a row can be
 * stored before they are known.
 */
package com.calverex.smart.ai.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, since Room maps
 * them to columns.
 */
@Keep
@Entity
data class InjectedAudioFile (

    @PrimaryKey
    @ColumnInfo
    var key: String,

    @ColumnInfo
    var fileUri: String,

    @ColumnInfo
    var filePath: String,

    @ColumnInfo
    var timestamp: Long,

    @ColumnInfo
    var fileSize: Long? = null,

    @ColumnInfo
    var lastModified: Long? = null,

    @ColumnInfo
    var duration: Long? = null,

    @ColumnInfo
    var sampleRate: Int? = null,

    @ColumnInfo
    var bitrate: Int? = null,

    @ColumnInfo
    var mimeType: String? = null,

    @ColumnInfo
    var channels: Int? = null,

    @ColumnInfo
    var amplitudePath: String? = null,

    @ColumnInfo
    var importFilePath: String? = null,

    @ColumnInfo
    var errorCode: Int? = null,

    @ColumnInfo
    var errorMessage: String? = null
) {
    companion object {
        fun buildKey(fileUri: String, timestamp: Long): String {
            return "${fileUri}_${timestamp}"
        }
    }
}
