/*
 * Declares the Room queries for two tables. translation_record holds one row per recording.
 * translation_asr holds that recording's recognized and translated segments, linked by a
 * translateId equal to the record's id. insertRecord returns that id, and the asr queries take it
 * as translateId. Removing a recording completely needs both a record delete and
 * deleteAsrByTranslateId.
 */
package com.calverex.smart.efficiency.translation.dbmanger

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationAsr
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationRecord

@Dao
interface RecordDao {

    /**
     * Returns the SQLite row id of the newly inserted row.
     */
    @Insert
    fun insertRecord(recordFile: TranslationRecord): Long

    @Update
    fun updateRecord(text: TranslationRecord)

    /**
     * Removes only the translation_record row; the translation_asr rows sharing that translateId
     * stay until deleteAsrByTranslateId is called.
     */
    @Query("DELETE FROM translation_record WHERE id = :fileId")
    fun deleteRecordById(fileId: Long)

    @Query("SELECT * FROM translation_record WHERE id = :id")
    fun getRecord(id: Long): TranslationRecord

    /**
     * When several records share the recordId, Room maps only the first matching row.
     */
    @Query("SELECT id FROM translation_record WHERE recordId = :recordId")
    fun getTranslateIdByRecordId(recordId: String): Long

    @Query("UPDATE translation_record SET recordId = :recordId WHERE id = :translateId")
    fun updateRecordId(translateId: Long, recordId: String)

    @Query("UPDATE translation_record SET summaryStatus = :summaryStatus WHERE id = :translateId")
    fun updateSummaryStatus(translateId: Long, summaryStatus: Int)

    /**
     * Runs the same statement as deleteRecordById, so it too leaves the recording's asr rows in
     * place.
     */
    @Query("DELETE FROM translation_record WHERE id = :translateId")
    fun removeRecord(translateId: Long)

    @Query("SELECT * FROM translation_asr WHERE translateId = :translateId")
    fun getAsrList(translateId: Long): List<TranslationAsr>

    /**
     * A recording can own several asr rows, but this single-value return takes only the first one.
     */
    @Query("SELECT text FROM translation_asr WHERE translateId = :translateId")
    fun getText(translateId: Long): String

    @Insert
    fun insertAsr(recordAsr: TranslationAsr)

    @Update
    fun updateAsr(recordAsr: TranslationAsr)

    @Query("SELECT COUNT(*) FROM translation_asr WHERE requestId = :requestId")
    fun countByRequestId(requestId: String): Int

    /**
     * Returns only the first row when several share the requestId; countByRequestId reports how
     * many there are.
     */
    @Query("SELECT * FROM translation_asr WHERE requestId = :requestId")
    fun getAsrByRequestId(requestId: String): TranslationAsr

    @Query("DELETE FROM translation_asr WHERE translateId = :translateId")
    fun deleteAsrByTranslateId(translateId: Long)

    @Query("UPDATE translation_record SET updateAt = :time WHERE id = :translateId")
    fun updateTime(translateId: Long, time: Long)

    /**
     * Overwrites text on every asr row of the recording, not on a single segment.
     */
    @Query("UPDATE translation_asr SET text = :text WHERE translateId = :translateId")
    fun updateText(translateId: Long, text: String)

    /**
     * The caller supplies the whole SQL statement. Its result columns must match
     * TranslationRecord's fields for Room to fill the objects.
     */
    @RawQuery
    fun queryRecords(query: SupportSQLiteQuery): MutableList<TranslationRecord>
}
