/*
 * Implements the crash service by forwarding each call unchanged to ReportService, one method per
 * interface member. The RN, Flutter, Java-for-RN and Mini-App calls first pass their
 * nullable-value map through reportable(). That helper only retypes the map to the non-null-value
 * type ReportService accepts, so the same map object is handed on.
 */
package com.tuya.smart.crashcaught.tuya.uri

import android.content.Context
import com.tuya.smart.crashcaught.report.ReportService
import unnamed.ServiceImpl

@ServiceImpl
class TuyaCrashUriServiceImpl : TuyaCrashUriService {
    override fun reportJavaCrash(context: Context, content: String) {
        ReportService.reportJavaCrash(context,content)
    }

    override fun reportError(context: Context, params: java.util.HashMap<String, Any>?) {
        ReportService.reportError(context,params)
    }

    override fun reportRnCrash(context: Context, reason: String, jsStarkTrace: List<String>, params: HashMap<String, Any?>?) {
        // Generics are erased at runtime, so the unchecked cast never fails. A null params stays
        // null, and null entries in the map reach ReportService.
        ReportService.reportRnCrash(context,reason,jsStarkTrace,params.reportable())
    }

    override fun reportFlutterCrash(context: Context, reason: String, starkTrace: List<String>, params: HashMap<String, Any?>?, killProcess: Boolean) {
        // killProcess is passed through as given; this class does not act on it.
        ReportService.reportFlutterCrash(context,reason,starkTrace,params.reportable(),killProcess)
    }

    override fun reportJavaCrashForRn(context: Context, content: String, params: HashMap<String, Any?>?) {
        ReportService.reportJavaCrashForRn(context,content,params.reportable())
    }

    override fun reportMiniappCrash(context: Context, reason: String, starkTrace: List<String>, params: HashMap<String, Any?>?) {
        ReportService.reportMiniappCrash(context,reason,starkTrace,params.reportable())
    }

    override fun reportGlobalParams(params: String) {
        ReportService.reportGlobalParams(params)
    }

    /**
     * No reportable() here, because this overload's map type already matches ReportService.
     */
    override fun reportJavaCrash(context: Context, params: HashMap<String, Any>?) {
        ReportService.reportJavaCrash(context,params)
    }

    /** The report keeps null values as they are (the reports write the map as JSON). */
    @Suppress("UNCHECKED_CAST")
    private fun HashMap<String, Any?>?.reportable(): HashMap<String, Any>? = this as HashMap<String, Any>?
}
