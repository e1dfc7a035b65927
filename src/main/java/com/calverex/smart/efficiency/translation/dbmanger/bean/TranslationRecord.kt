/*
 * Describes one recording row in translation_record. It holds the owner and device, the language
 * pair, start and end times in seconds, the wav file path and the summary state. Its id is the
 * translateId that translation_asr rows point at. recordId is a separate string key that RecordDao
 * can map back to this id. Room builds rows through the full constructor and ignores the
 * no-argument one.
 */
package com.calverex.smart.efficiency.translation.dbmanger.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "translation_record")
@Keep
class TranslationRecord {
    @ColumnInfo
    @PrimaryKey
    var id: Long? = null

    @ColumnInfo
    var uid: String? = null

    @ColumnInfo
    var deviceId: String? = null

    @ColumnInfo
    var originalLanguage: String? = null

    @ColumnInfo
    var targetLanguage: String? = null

    @ColumnInfo
    var agentId: String? = null

    /**
     * 录音开始时间 秒
     */
    @ColumnInfo
    var beginAt: Long? = System.currentTimeMillis() / 1000

    /**
     * 录音结束时间 秒
     */
    @ColumnInfo
    var endAt: Long? = null

    /**
     * 录音时长 秒
     */
    @ColumnInfo
    var duration: Long? = 0

    /**
     * Wav文件路径
     */
    @ColumnInfo
    var wavFilePath: String? = null

    /**
     * 0:未总结，1:总结成功，2:总结失败
     */
    @ColumnInfo
    var summaryStatus: Int? = 0
    /**
     * Written after insert through updateRecordId. getTranslateIdByRecordId reads it back and
     * returns the first matching id.
     */
    @ColumnInfo
    var recordId: String? = null
    @ColumnInfo
    var name: String? = null
    @ColumnInfo
    var visit: Int? = 0
    @ColumnInfo
    var remove: Int? = 0

    /**
     * Holds whole seconds, truncated by integer division: 1,234,567 ms gives 1234. Like beginAt,
     * the value comes from when the object is built, not from when the row is written.
     */
    @ColumnInfo
    var createAt: Long? = System.currentTimeMillis() / 1000
    /**
     * Stays null until RecordDao.updateTime writes it.
     */
    @ColumnInfo
    var updateAt: Long? = null
    @ColumnInfo
    var removeAt: Long? = 0

    /**
     * The body reassigns every field, so these defaults override the field initializers. The
     * beginAt and createAt defaults are each computed separately, so they can differ by one second
     * if a second boundary falls between them.
     */
    constructor(
        id: Long? = null,
        uid: String? = null,
        deviceId: String? = null,
        originalLanguage: String? = null,
        targetLanguage: String? = null,
        agentId: String? = null,
        beginAt: Long? = System.currentTimeMillis() / 1000,
        endAt: Long? = null,
        duration: Long? = 0,
        wavFilePath: String? = null,
        summaryStatus: Int? = 0,
        recordId: String? = null,
        name: String? = null,
        visit: Int? = 0,
        remove: Int? = 0,
        createAt: Long? = System.currentTimeMillis() / 1000,
        updateAt: Long? = null,
        removeAt: Long? = 0
    ) {
        this.id = id
        this.uid = uid
        this.deviceId = deviceId
        this.originalLanguage = originalLanguage
        this.targetLanguage = targetLanguage
        this.agentId = agentId
        this.beginAt = beginAt
        this.endAt = endAt
        this.duration = duration
        this.wavFilePath = wavFilePath
        this.summaryStatus = summaryStatus
        this.recordId = recordId
        this.name = name
        this.visit = visit
        this.remove = remove
        this.createAt = createAt
        this.updateAt = updateAt
        this.removeAt = removeAt
    }

    /**
     * Room ignores this constructor and builds rows through the full one.
     */
    @Ignore
    constructor() : this(null)

    /**
     * Prints the wav file path along with every other field.
     */
    override fun toString(): String {
        return "TranslationRecord(id=$id, uid=$uid, deviceId=$deviceId, originalLanguage=$originalLanguage, targetLanguage=$targetLanguage, agentId=$agentId, beginAt=$beginAt, endAt=$endAt, duration=$duration, wavFilePath=$wavFilePath, summaryStatus=$summaryStatus, recordId=$recordId, name=$name, visit=$visit, remove=$remove, createAt=$createAt, updateAt=$updateAt, removeAt=$removeAt)"
    }
}
