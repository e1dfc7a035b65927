/*
 * Maps one Room table row that ties a file, device and record to a time span, channel, text, asr
 * and translate strings, status, business type and TTS path.
 */
package com.calverex.smart.ai.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table takes the class name, and a null id lets SQLite assign the integer key on insert.
 */
@Entity
@Keep
data class RecordAsr(
    @ColumnInfo @PrimaryKey  var id: Int? = null,
    @ColumnInfo                var fileId: Int? = 0,
    @ColumnInfo                var deviceId: String? = null,
    @ColumnInfo                var recordId: String? = null,
    @ColumnInfo                var requestId: String? = null,
    @ColumnInfo                var beginTime: Int? = 0,
    @ColumnInfo                var endTime: Int? = 0,
    @ColumnInfo                var channel: Int? = 0,
    @ColumnInfo                var text: String? = null,
    @ColumnInfo                var asr: String? = null,
    @ColumnInfo                var translate: String? = null,
    @ColumnInfo                var status: Int? = 0,
    @ColumnInfo                var businessType: Int? = 0,
    @ColumnInfo                var ttsFilePth: String? = null
)
