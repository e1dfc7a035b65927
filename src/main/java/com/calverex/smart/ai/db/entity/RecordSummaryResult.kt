/*
 * Holds one text string per row, linked to a file by fileId.
 */
package com.calverex.smart.ai.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id gets its key assigned by SQLite on insert.
 */
@Entity
@Keep
data class RecordSummaryResult(
    @ColumnInfo @PrimaryKey  var id: Int? = null,
    @ColumnInfo                var fileId: Int? = 0,
    @ColumnInfo                var text: String? = null
)
