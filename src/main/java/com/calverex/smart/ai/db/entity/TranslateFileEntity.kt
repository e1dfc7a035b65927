/*
 * Defines a Room table row for a translated recording: its identifiers, recording metadata, audio
 * file paths, and the original and target language and text. Every column is nullable and defaults
 * to null, so a row can be built empty and filled in field by field.
 */
package com.calverex.smart.ai.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keeps the class and its members from being removed or renamed when the code is shrunk.
 */
@Keep
@Entity
data class TranslateFileEntity (
    @ColumnInfo @PrimaryKey var fileId: Long? = null,
    @ColumnInfo var noteFileId: Long? = null,
    @ColumnInfo var uid: String? = null,
    @ColumnInfo var directoryId: Long? = null,
    @ColumnInfo var deviceUniqueId: String? = null,
    @ColumnInfo var name: String? = null,
    @ColumnInfo var recordTime: Long? = null,
    @ColumnInfo var duration: Long? = null,
    @ColumnInfo var recordType: Int? = null,
    @ColumnInfo var audioFormat: Int? = null,
    @ColumnInfo var deviceId: String? = null,
    @ColumnInfo var source: Int? = null,
    @ColumnInfo var filePath: String? = null,
    @ColumnInfo var wavFilePath: String? = null,
    @ColumnInfo var amplitudes: String? = null,
    @ColumnInfo var visit: Int? = null,
    @ColumnInfo var originalLanguage: String? = null,
    @ColumnInfo var targetLanguage: String? = null,
    @ColumnInfo var originalText: String? = null,
    @ColumnInfo var targetText: String? = null,
    @ColumnInfo var recordId: String? = null,
    @ColumnInfo var agentId: String? = null,
    @ColumnInfo var gid: String? = null
){
    /**
     * Overrides the data class toString, so the printed label is "File" rather than the class
     * name.
     */
    override fun toString(): String {
        // Leaves out noteFileId, originalText and targetText, so the translated text bodies never
        // appear in the output.
        return "File(fileId=$fileId, uid=$uid, directoryId=$directoryId, deviceUniqueId=$deviceUniqueId, " +
                "name=$name, recordTime=$recordTime, duration=$duration, recordType=$recordType, " +
                "audioFormat=$audioFormat, deviceId=$deviceId, source=$source, filePath=$filePath, " +
                "wavFilePath=$wavFilePath, amplitudes=$amplitudes, visit=$visit,originalLanguage=$originalLanguage, " +
                "targetLanguage=$targetLanguage, recordId=$recordId, agentId=$agentId, gid=$gid,)"
    }
}
