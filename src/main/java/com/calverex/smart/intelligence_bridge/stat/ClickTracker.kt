/*
 * Sends one entry-report log for each multi-preview click, through a camera event report service
 * that is looked up once when the object initialises.
 */
package com.calverex.smart.intelligence_bridge.stat

import android.annotation.SuppressLint
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import kotlin.jvm.JvmStatic

object ClickTracker {
    @SuppressLint("StaticFieldLeak")
    private val reportService = serviceOf(AbsCameraEventReportService::class)

    @JvmStatic
    fun reportMultiClick(pageType: String, entry: String) {
        // Any exception from building or sending the log is caught and only logged, so a reporting
        // failure never reaches the caller; if the lookup gave null, nothing is sent.
        try {
            val data = HashMap<String, Any>()
            data["pageType"] = pageType
            data["entry"] = entry
            data["isMultiPrview"] = true
            reportService?.sendEntryReportLog(data)
        } catch (ex: Exception) {
            L.e("clickTracker", "clickMulitEventData error")
        }
    }
}
