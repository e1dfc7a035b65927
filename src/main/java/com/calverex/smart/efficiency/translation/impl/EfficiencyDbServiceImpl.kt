/*
 * Serves reads and edits of stored translation records by handing each request to a shared record
 * database manager on a new coroutine on the Default dispatcher. Every method returns at once and
 * delivers its result only through the listener passed in. Each call builds its own
 * CoroutineScope, so calls share no scope and none is cancelled here. The manager is the only
 * state shared across calls.
 */
package com.calverex.smart.efficiency.translation.impl

import com.calverex.smart.api.MicroContext
import com.calverex.smart.efficiency.translation.api.AbsEfficiencyDbService
import com.calverex.smart.efficiency.translation.api.bean.GetTranslateRecordsParam
import com.calverex.smart.efficiency.translation.api.bean.TranslateRealTimeResultBean
import com.calverex.smart.efficiency.translation.api.bean.TranslationRecords
import com.calverex.smart.efficiency.translation.api.bean.UpdateTranslateRecordParam
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.dbmanger.RecordDbManger
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@ThingService
class EfficiencyDbServiceImpl : AbsEfficiencyDbService() {
    /**
     * Lazy, so the application context is first read when any method first runs; Kotlin's default
     * lazy mode builds the manager only once even if calls arrive concurrently.
     */
    private val dbManager by lazy { RecordDbManger.getInstance(MicroContext.getApplication()) }
    override fun getTranslateRealTimeResult(
        messageId: Long,
        listener: ITranslateCallBack<List<TranslateRealTimeResultBean>>
    ) {
        // Nothing waits for this job, so the caller learns the outcome only when the manager calls
        // the listener.
        CoroutineScope(Dispatchers.Default).launch {
            dbManager.getAsrResult(messageId, listener);

        }
    }

    override fun getTranslationRecord(id: Long, listener: ITranslateCallBack<TranslationRecords>) {
        CoroutineScope(Dispatchers.Default).launch {
            dbManager.getTranslateRecordDetail(id, listener);
        }
    }

    override fun getTranslateRecords(
        params: GetTranslateRecordsParam,
        listener: ITranslateCallBack<List<TranslationRecords>>
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            dbManager.getTranslateRecordList(params, listener);
        }
    }

    /**
     * A removal failure is reported through the IResultCallback, not thrown to the caller.
     */
    override fun removeTranslateRecord(id: Long, listener: IResultCallback) {
        CoroutineScope(Dispatchers.Default).launch {
            dbManager.removeTranslateRecord(id, listener);
        }
    }

    /**
     * Running on its own scope, this update has no set order relative to a read launched just
     * before or after it.
     */
    override fun updateTranslateRecord(params: UpdateTranslateRecordParam, listener: IResultCallback) {
        CoroutineScope(Dispatchers.Default).launch {
            dbManager.updateTranslateRecord(params, listener);
        }
    }

    companion object
}
