/*
 * Gathers log file names plus app and device details for one batch and wraps them in a single
 * ReportLog for upload. Call addFile for each file, then toReportLogs, which returns a one-element
 * list.
 */
package com.tuya.offlinelog.upload.bean

import android.support.annotation.Keep
import java.util.Collections

@Keep
class LogIndex constructor(private val platform : String, private val clientId : String, private val appId : String,
                           private val appVersion : String, private val appVersionCode:Int, private val region : String, private val date : String) {
    /**
     * Synchronized so addFile may run on several threads; the attribute map receives this same
     * list, so files added later still show up.
     */
    private var files: MutableList<String> = Collections.synchronizedList(ArrayList<String>())
    private val version : String = "1.0"

    fun addFile(file : String) {
        files.add(file)
    }

    fun toReportLogs(): ArrayList<ReportLog> {
        val reportLog = ReportLog()
        reportLog.attributes.put("platform", platform)
        reportLog.attributes.put("clientId", clientId)
        reportLog.attributes.put("appId", appId)
        reportLog.attributes.put("appVersion", appVersion)
        reportLog.attributes.put("appVersionCode", appVersionCode)
        reportLog.attributes.put("region", region)
        reportLog.attributes.put("date", date)
        reportLog.attributes.put("files", files)
        reportLog.attributes.put("version", version)
        return arrayListOf(reportLog)
    }
}
