/*
 * Room table row that holds text linked to a file by fileId.
 */
package com.calverex.smart.ai.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unlike the other entities, fileId here is a Long, not an Int.
 */
@Entity
@Keep
data class RecordTransferResult(
    @ColumnInfo @PrimaryKey var id: Int? = null,
    @ColumnInfo          var fileId: Long? = 0L,
    @ColumnInfo          var text: String? = null
)
