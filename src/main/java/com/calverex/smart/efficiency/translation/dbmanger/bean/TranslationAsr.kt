/*
 * Describes one row of translation_asr: a segment with begin and end times on a channel. It pairs
 * the raw recognized text in asr with its translation in text. translateId ties it to its
 * recording. Room reads rows through the full constructor, whose parameter names match the fields.
 */
package com.calverex.smart.efficiency.translation.dbmanger.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "translation_asr")
@Keep
class TranslationAsr {
    @ColumnInfo
    @PrimaryKey
    var id: Int? = null

    /**
     * 录音表id
     */
    @ColumnInfo
    var translateId: Long? = 0

    @ColumnInfo
    var deviceId: String? = null

    @ColumnInfo
    var recordId: String? = null

    /**
     * This is the key that RecordDao.countByRequestId and getAsrByRequestId look segments up by.
     */
    @ColumnInfo
    var requestId: String? = null

    /**
     * 正式接口开始时间
     */
    @ColumnInfo
    var beginTime: Long? = 0

    /**
     * 正式接口结束时间
     */
    @ColumnInfo
    var endTime: Long? = 0

    /**
     * 正式接口通道
     */
    @ColumnInfo
    var channel: Int? = 0

    /**
     * 正式接口原始文本
     */
    @ColumnInfo
    var asr: String? = null

    /**
     * 正式接口翻译文本
     */
    @ColumnInfo
    var text: String? = null

    /**
     * 占位字段，0：本地新增
     */
    @ColumnInfo
    var status: Int? = 0

    /**
     * These defaults win over the field initializers, because the body reassigns every field after
     * the initializers run. To change a default, change it here as well.
     */
    constructor(
        id: Int? = null,
        translateId: Long? = 0,
        deviceId: String? = null,
        recordId: String? = null,
        requestId: String? = null,
        beginTime: Long? = 0,
        endTime: Long? = 0,
        channel: Int? = 0,
        asr: String? = null,
        text: String? = null,
        status: Int? = 0
    ) {
        this.id = id
        this.translateId = translateId
        this.deviceId = deviceId
        this.recordId = recordId
        this.requestId = requestId
        this.beginTime = beginTime
        this.endTime = endTime
        this.channel = channel
        this.asr = asr
        this.text = text
        this.status = status
    }

    /**
     * Marked Ignore so that Room picks the full constructor. It fills every field with the
     * defaults above, and id stays null.
     */
    @Ignore
    constructor() : this(null)

    /**
     * Prints the asr and text contents in full.
     */
    override fun toString(): String {
        return "TranslationAsr(id=$id, translateId=$translateId, deviceId=$deviceId, recordId=$recordId, requestId=$requestId, beginTime=$beginTime, endTime=$endTime, channel=$channel, asr=$asr, text=$text, status=$status)"
    }

}
