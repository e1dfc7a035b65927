/*
 * Keeps the summary state of locally stored translation records in step with summary work done by
 * the cloud business layer. Each public entry point first loads the stored record on an IO thread
 * to turn a local translateId into its deviceId and recordId. It then calls EfficiencyBusiness and
 * reports back through the caller's callback. Local summary status is written through
 * setSummaryStatus: 1 means processing, 2 success and 3 failure. The cloud codes 1 and 2, 9 and
 * 100 map onto these.
 */
package com.calverex.smart.efficiency.translation.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.efficiency.translation.api.bean.ProcessTranslateSummaryParam
import com.calverex.smart.efficiency.translation.api.bean.SummaryStatusResponse
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.business.EfficiencyBusiness
import com.calverex.smart.efficiency.translation.business.bean.TransferStatus
import com.calverex.smart.efficiency.translation.dbmanger.RecordDbManger
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SummaryManager {

    /**
     * Every record lookup and status write in this class goes through this one instance, obtained
     * from the application context.
     */
    private val recordDbManger = RecordDbManger.getInstance(MicroContext.getApplication())
    /**
     * Used only by setSummaryStatus, so status writes run on the main dispatcher and are not
     * awaited by the caller.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val business = EfficiencyBusiness()

    companion object{
        const val TAG = "efficiency_translation_SummaryManager"
    }

    //查询翻译总结状态
    private fun queryTransferStatus(deviceId: String, key: String, callback: ITranslateCallBack<ArrayList<TransferStatus>>) {
        L.i(TAG, "getTransferStatus deviceId:$deviceId key:$key ")
        // On failure the caller gets the fixed code "10011" with the listener's third argument as
        // the message; the business error message is only logged.
        business.getTransferStatus(deviceId, key, object : Business.ResultListener<ArrayList<TransferStatus>> {
                override fun onFailure(p0: BusinessResponse?, p1: ArrayList<TransferStatus>?, p2: String?) {
                    L.e(TAG, "getTransferStatus ${p0?.errorMsg}")
                    callback.onError(
                        "10011",
                        p2
                    )
                }

                override fun onSuccess(p0: BusinessResponse?, p1: ArrayList<TransferStatus>?, p2: String?) {
                    L.i(TAG, "getTransferStatus onSuccess $p1")
                    // A successful response with a null list calls neither callback method, so the
                    // caller gets no answer.
                    p1?.let {
                        callback.onSuccess(it)
                    }
                }
            })
    }

    //实时转写总结请求
    private fun realTimeTransferSummary(translateId: Long, deviceId: String, recordId: String, language: String, template: String, callback: IResultCallback) {
        L.i(TAG, "realTimeTransferSummary")
        // Asks the cloud to build a summary for one record with the given language and template.
        // Success only reports back; the local status is left for the polling in
        // getTranslateSummaryProcessStatus to update.
        business.updateRtsSummary(deviceId, recordId, language,template,  object : Business.ResultListener<Boolean> {
            override fun onFailure(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                // A failed request marks the record as failed (3) before the caller is told.
                setSummaryStatus(translateId, 3)
                callback.onError(p0?.errorCode, p0?.errorMsg)
                L.e(TAG, "realTimeTransferSummary onFailure,${p0?.errorCode},${p0?.errorMsg}")
            }

            override fun onSuccess(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                callback.onSuccess()
                L.i(TAG, "realTimeTransferSummary success")
            }
        })
    }

    //通过recordId获取translateId
    suspend fun getTranslateIdByRecordId(recordId: String): Long {
        // Moves the database read off the caller's dispatcher; what it returns for an unknown
        // recordId depends on RecordDbManger.
        return withContext(Dispatchers.IO) {
            recordDbManger.getTranslateIdByRecordId(recordId)
        }
    }

    //查询翻译总结
    fun getTranslateSummary(translateId: Long, listener: ITranslateCallBack<String>) {
        // Returns at once; the summary arrives later through the listener.
        CoroutineScope(Dispatchers.Default).launch {
            val record = withContext(Dispatchers.IO) {
                recordDbManger.getRecordDetailById(translateId)
            }
            val deviceId = record?.deviceId
            val recordId = record?.recordId
            L.i(TAG,"getTranslateSummary,device:$deviceId,key:$recordId")
            // If the record or either id is missing, the listener is never called.
            if(deviceId!=null && recordId!=null){
                business.getSummary(deviceId, recordId, object : Business.ResultListener<String> {
                    override fun onFailure(p0: BusinessResponse?, p1: String?, p2: String?) {
                        L.e(TAG, "getTranslateSummary ${p0?.errorMsg}")
                        listener.onError("10011", p2)
                    }

                    override fun onSuccess(p0: BusinessResponse?, p1: String?, p2: String?) {
                        L.i(TAG, "getTranslateSummary onSuccess ${p0?.isSuccess} result:$p1 ---")
                        // A null summary is delivered as an empty string.
                        listener.onSuccess(p1 ?: "")
                    }
                })
            }
        }
    }

    //查询翻译总结加工状态
    fun getTranslateSummaryProcessStatus(deviceId: String, translateIds: List<String>, listener: ITranslateCallBack<SummaryStatusResponse>) {
        // The calling thread blocks until every record lookup has finished. The cloud status
        // request is then only started, and its result reaches the listener later.
        runBlocking {
            var recordIds = ""//根据translateId获取recordId
            val deferredList = mutableListOf<Deferred<Unit>>()
            for (translateId in translateIds) {
                // Lookups run in parallel, so the ids in the key follow finishing order, not input
                // order. A non-numeric translateId makes toLong throw, and awaitAll rethrows it
                // out of this method.
                val deferred = CoroutineScope(Dispatchers.IO).async {
                    val record = recordDbManger.getRecordDetailById(translateId.toLong())
                    record?.let {
                        val recordId = it.recordId!!
                        // Builds one comma-separated key from the record ids, e.g. records "a" and
                        // "b" give "a,b". A translateId with no stored record adds nothing. The
                        // lookups finish on several IO threads, so the key is extended under a lock.
                        synchronized(deferredList) { recordIds = if (recordIds.isEmpty()) recordId else "$recordIds,$recordId" }
                    }

                } as Deferred<Unit>
                deferredList.add(deferred)
            }
            // The key must be complete before it is sent, so the query waits here for every
            // lookup.
            deferredList.awaitAll()

            // If no translateId resolved to a record, the cloud is queried with an empty key.
            queryTransferStatus(deviceId,recordIds,object :ITranslateCallBack<ArrayList<TransferStatus>>{
                override fun onSuccess(record: ArrayList<TransferStatus>) {
                    L.i(TAG, "getTransferStatusAtop cloud onSuccess status:$record")
                    // Each cloud entry is mapped back to a translateId by a database lookup by its
                    // key.
                    CoroutineScope(Dispatchers.Default).launch {
                        val response = withContext(Dispatchers.IO) {
                            val successIds = ArrayList<String>()
                            val failIds = ArrayList<String>()
                            for (recordTransferStatus in record) {
                                val translateId = getTranslateIdByRecordId(recordTransferStatus.key)
                                L.i(TAG,"translateId:$translateId,status:${recordTransferStatus.status}")
                                //云端状态：1、2处理中，9成功，100失败
                                when (recordTransferStatus.status) {
                                    1 -> {
                                        L.i(TAG, "1")
                                        // Cloud codes 1 and 2 both mark the record as processing.
                                        // Neither adds it to the response lists, and any other
                                        // code is ignored entirely.
                                        setSummaryStatus(translateId,1)
                                    }
                                    2 -> {
                                        L.i(TAG, "2")
                                        setSummaryStatus(translateId,1)
                                    }
                                    9 -> {
                                        L.i(TAG, "9")
                                        successIds.add(translateId.toString())
                                        L.i(TAG,"success:$successIds translateId:$translateId")
                                        // For example, keys "a" with 9 and "b" with 100, stored as
                                        // translateIds 5 and 6, give success ["5"] and fail ["6"].
                                        // Local statuses become 2 and 3.
                                        setSummaryStatus(translateId,2)
                                    }
                                    100 -> {
                                        L.i(TAG, "100")
                                        failIds.add(translateId.toString())
                                        setSummaryStatus(translateId,3)
                                    }
                                }
                            }
                            SummaryStatusResponse().apply {
                                success = successIds
                                fail = failIds
                            }
                        }
                        L.i(TAG,"result:$response")
                        listener.onSuccess(response)
                    }
                }

                override fun onError(code: String?, error: String?) {
                    listener.onError(code, error)
                    L.i(TAG,"getTransferStatusAtop cloud onError:$error")
                }

            })
        }
    }
    /**
     * processTranslateSummary
     *
     * @param param translateId, language and template
     * */
    fun processTranslateSummary(param: ProcessTranslateSummaryParam, listener: IResultCallback) {
        // Fire-and-forget: the outcome is reported only through the listener.
        CoroutineScope(Dispatchers.Default).launch {
            val record = withContext(Dispatchers.IO) {
                recordDbManger.getRecordDetailById(param.translateId.toLong())
            }

            if(record != null && record.deviceId!=null && record.recordId!=null){
                // The translateId is passed along so a failed cloud request can mark this record
                // as failed.
                realTimeTransferSummary(param.translateId.toLong(),record.deviceId!!,record.recordId!!,param.language,param.template,listener)
            } else {
                L.e(TAG,"processTranslateSummary error,record:$record,deviceId:${record?.deviceId},recordId:${record?.recordId}")
                // A missing record, or one without a deviceId or recordId, is reported with code
                // "10019" and no cloud call.
                listener.onError("10019","db data is not exist")
            }
        }
    }

    //设置总结状态
    fun setSummaryStatus(id: Long, summaryStatus: Int) {
        // Returns before the write runs. A failing write is only logged, so the caller never
        // learns of it.
        scope.launch {
            try {
                recordDbManger.setSummaryStatus(id, summaryStatus)
                L.i(TAG,"setTransfer:$summaryStatus")
            } catch (e: Exception) {
                L.e(TAG,"Error: ${e.message}")
            }
        }
    }
}
