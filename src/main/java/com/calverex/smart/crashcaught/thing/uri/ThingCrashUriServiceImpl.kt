/*
 * Implements ThingCrashUriService by passing every call, with its arguments unchanged, to the
 * matching static method on ReportService. The class holds no state and adds no checks, so all
 * behaviour of Java, Rn, Flutter and Miniapp crash reports, error reports and global parameters is
 * decided inside ReportService.
 */
package com.calverex.smart.crashcaught.thing.uri

import android.content.Context

import com.calverex.smart.crashcaught.report.ReportService

class ThingCrashUriServiceImpl: ThingCrashUriService {

    override fun reportJavaCrashForRn(context: Context, content: String, params: HashMap<String, Any>?) {
        ReportService.reportJavaCrashForRn(context, content, params)
    }

    override fun reportJavaCrash(context: Context, content: String) {
        ReportService.reportJavaCrash(context, content)
    }

    /**
     * This overload takes only a params map, while the one above takes a content string.
     */
    override fun reportJavaCrash(context: Context, params: HashMap<String, Any>?) {
        ReportService.reportJavaCrash(context, params)
    }

    /**
     * killProcess is only passed on, and this class never ends the process itself.
     */
    override fun reportFlutterCrash(context: Context, reason: String, starkTrace: List<String>, params: HashMap<String, Any>?, killProcess: Boolean) {
        ReportService.reportFlutterCrash(context, reason, starkTrace, params, killProcess)
    }

    override fun reportRnCrash(context: Context, reason: String, jsStarkTrace: List<String>, params: HashMap<String, Any>?) {
        ReportService.reportRnCrash(context, reason, jsStarkTrace, params)
    }

    override fun reportMiniappCrash(context: Context, reason: String, starkTrace: List<String>, params: HashMap<String, Any>?) {
        ReportService.reportMiniappCrash(context, reason, starkTrace, params)
    }

    override fun reportError(context: Context, params: HashMap<String, Any>?) {
        ReportService.reportError(context, params)
    }

    override fun reportGlobalParams(params: String) {
        ReportService.reportGlobalParams(params)
    }
}
