/*
 * Runs three summary operations off the caller's thread by passing each request to one
 * SummaryManager inside a new coroutine. Every method returns at once, and results reach the
 * caller only through the listener or callback it passed in. Nothing keeps the launched jobs, so
 * callers cannot cancel them.
 */
package com.calverex.smart.efficiency.translation.impl

import com.calverex.smart.efficiency.translation.api.AbsEfficiencySummaryService
import com.calverex.smart.efficiency.translation.api.bean.ProcessTranslateSummaryParam
import com.calverex.smart.efficiency.translation.api.bean.SummaryStatusResponse
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.manager.SummaryManager
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ThingService
class EfficiencySummaryServiceImpl: AbsEfficiencySummaryService() {
    /**
     * Built on first use. Kotlin's default lazy is synchronized, so concurrent first calls still
     * share one manager per service instance.
     */
    private  val summaryManager:SummaryManager by lazy {   SummaryManager() }

    override fun getTranslateSummary(id: Long, listener: ITranslateCallBack<String>)
    {
        // Launches on Default, then switches to IO so the manager's work runs on threads meant for
        // blocking calls.
        CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.IO) {
                summaryManager.getTranslateSummary(id,listener)
            }
        }
    }

    override fun getSummaryStatus(
        deviceId: String,
        translateIds: List<String>,
        listener: ITranslateCallBack<SummaryStatusResponse>
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.IO) {
                // The argument is named translateIds, but the manager call it feeds is the
                // process-status query.
                summaryManager.getTranslateSummaryProcessStatus(deviceId,translateIds,listener)
            }
        }
    }

    override fun processTranslateSummary(param: ProcessTranslateSummaryParam, listener: IResultCallback) {
        CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.IO) {
                summaryManager.processTranslateSummary(param,listener)
            }
        }
    }

    companion object
}
