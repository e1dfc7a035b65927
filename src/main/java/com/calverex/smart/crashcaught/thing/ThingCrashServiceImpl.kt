/*
 * Gives the crash-report service its concrete behaviour by passing each crash kind to a matching
 * static entry point on ReportService. Those kinds are Java, React Native, Flutter, mini-app,
 * generic error and global params. The class holds no state of its own, so call order, threading
 * and storage all rest with ReportService.
 */
package com.calverex.smart.crashcaught.thing

import android.content.Context

import androidx.annotation.Keep

import com.tuya.smart.crashcaught.report.ReportService
import com.calverex.smart.crashcaught.report.api.ThingCrashService

/**
 * The crash report service that the service map names (the older TuyaCrashServiceImpl, moved).
 * It forwards every call unchanged to ReportService, so all reporting behaviour lives there.
 */
@Keep
class ThingCrashServiceImpl : ThingCrashService() {


    /**
     * Raw-text variant: the whole crash report arrives as one string, with no params map.
     */
    override fun reportJavaCrash(context: Context, content: String) {
        ReportService.reportJavaCrash(context, content)
    }

    /**
     * A null params map is passed on as null, so ReportService decides how to treat it.
     */
    override fun reportJavaCrash(context: Context, params: java.util.HashMap<String, Any>?) {
        ReportService.reportJavaCrash(context, params)
    }

    override fun reportRnCrash(
        context: Context,
        reason: String,
        jsStarkTrace: List<String>,
        params: java.util.HashMap<String, Any>?
    ) {
        ReportService.reportRnCrash(context, reason, jsStarkTrace, params)
    }

    override fun reportFlutterCrash(
        context: Context,
        reason: String,
        starkTrace: List<String>,
        params: java.util.HashMap<String, Any>?,
        killProcess: Boolean
    ) {
        // killProcess is only relayed here; whether the process ends after the report depends on
        // ReportService.
        ReportService.reportFlutterCrash(context, reason, starkTrace, params, killProcess)
    }

    override fun reportMiniappCrash(
        context: Context,
        reason: String,
        starkTrace: List<String>,
        params: java.util.HashMap<String, Any>?
    ) {
        ReportService.reportMiniappCrash(context, reason, starkTrace, params)
    }

    /**
     * This is the only call without a Context, and its params arrive as a single string rather
     * than a map.
     */
    override fun reportGlobalParams(params: String) {
        ReportService.reportGlobalParams(params)
    }

    override fun reportJavaCrashForRn(context: Context, content: String, params: java.util.HashMap<String, Any>?) {
        ReportService.reportJavaCrashForRn(context, content, params)
    }

    override fun reportError(context: Context, params: java.util.HashMap<String, Any>?) {
        ReportService.reportError(context, params)
    }
}
