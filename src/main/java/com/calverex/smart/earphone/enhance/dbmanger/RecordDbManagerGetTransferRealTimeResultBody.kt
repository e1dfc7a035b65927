/*
 * Reads the ASR rows the dao selects for a record id, a last request id and a start time, and
 * copies each row into a RecordTransferRealTimeResult, all under the manager's mutex. Missing
 * values become 0 or an empty string, and an SQLiteException yields an empty list instead of an
 * error.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import android.database.sqlite.SQLiteException
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferRealTimeResult
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.sync.withLock

/** Implements [RecordDbManger.getTransferRealTimeResult]. */
internal suspend fun getTransferRealTimeResultBody(manager:RecordDbManger, recordId:String, lastRequestId:String, startTime:String): MutableList<RecordTransferRealTimeResult>{
    manager.mutex.withLock{
    try {
        val result: MutableList<RecordTransferRealTimeResult> = ArrayList()
        val list = manager.dao.getAsrList(recordId, lastRequestId, startTime)
        for (recordAsr in list) {
            val transferRealTimeResult = RecordTransferRealTimeResult()
            transferRealTimeResult.asrId = recordAsr.id?.toLong() ?: 0L
            transferRealTimeResult.recordId = recordAsr.recordId ?: ""
            transferRealTimeResult.recordTransferId = recordAsr.fileId?.toLong() ?: 0L
            transferRealTimeResult.requestId = recordAsr.requestId ?: ""
            transferRealTimeResult.text = recordAsr.text?:""
            transferRealTimeResult.asr = recordAsr.asr?:""
            transferRealTimeResult.translate = recordAsr.translate?:""
            // Null begin and end times become offset 0L, so a row missing endTime reports
            // endOffset 0.
            transferRealTimeResult.beginOffset = recordAsr.beginTime?.toLong() ?: 0L
            transferRealTimeResult.endOffset = recordAsr.endTime?.toLong() ?: 0L
            transferRealTimeResult.channel = recordAsr.channel ?: 0
            transferRealTimeResult.status = recordAsr.status ?: 0
            transferRealTimeResult.businessType = recordAsr.businessType ?: 0
            // ttsPath alone is copied without a default and may stay null.
            transferRealTimeResult.ttsPath = recordAsr.ttsFilePth
            result.add(transferRealTimeResult)
        }
        // This return leaves the whole function from inside the inline withLock block, and the
        // mutex is released on the way out.
        return result
    }catch (e: SQLiteException) {
            Logger.e("earphone_enhance_RecordDbManger", "getTransferRealTimeResult $e")
        e.printStackTrace()
    }
    // This line is reached only after an SQLiteException has been caught and logged.
    return ArrayList()
}}
