/*
 * Describes a summary text for one recording, linked by translateId. The Entity gives no
 * tableName, so Room names the table TranslationSummary. As with the other beans, Room uses the
 * full constructor and ignores the no-argument one.
 */
package com.calverex.smart.efficiency.translation.dbmanger.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
@Keep
class TranslationSummary {
    @ColumnInfo
    @PrimaryKey
    var id: Int? = null

    /**
     * 录音表id
     */
    @ColumnInfo
    var translateId: Long? = 0

    @ColumnInfo
    var text: String? = null

    constructor(
        id: Int? = null,
        translateId: Long? = 0,
        text: String? = null
    ) {
        this.id = id
        this.translateId = translateId
        this.text = text
    }

    @Ignore
    constructor() : this(null)

    override fun toString(): String {
        return "TranslationSummary(id=$id, translateId=$translateId, text=$text)"
    }
}
