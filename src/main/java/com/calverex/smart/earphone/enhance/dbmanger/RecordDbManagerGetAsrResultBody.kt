/*
 * Looks up the ASR entry for one record id while holding the manager's mutex and passes it,
 * possibly null, to the callback; an SQLiteException is logged and reported as error code 10001.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import android.database.sqlite.SQLiteException
import com.calverex.smart.ai.db.entity.RecordAsr
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.utils.Logger
import kotlinx.coroutines.sync.withLock

/** Implements [RecordDbManger.getAsrResult]. */
internal suspend fun getAsrResultBody(manager:RecordDbManger, recordId:String, callback: IRecordCallBack<RecordAsr?>){
    manager.mutex.withLock{
    try {
        val asr = manager.dao.getAsr(recordId)
        // The callback runs before the success log line and while the mutex is still held.
        callback.onSuccess(asr)
            Logger.d("earphone_enhance_RecordDbManger", "getAsrResult success data:$asr")
    } catch (e: SQLiteException) {
            Logger.e("earphone_enhance_RecordDbManger", "getAsrResult $e")
        e.printStackTrace()
            callback.onError("10001", e.toString())
        }
    }
}
