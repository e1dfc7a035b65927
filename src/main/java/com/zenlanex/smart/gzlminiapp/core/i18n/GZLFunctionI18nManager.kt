package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

/**
 * A function app's strings: the outcome of fetching them, and the new strings handed to the mini
 * app that hosts it (its pages read them at `gzlConstant.initialProperties.<appId>.i18n`).
 */
object GZLFunctionI18nManager {

    private const val TAG = "GZLFunctionI18nManager"

    /** The fetch's outcome; its data is the function app's tag. */
    @JvmStatic
    fun notifyCheckResult(result: GZLCheckResult<String>) {
        GZLLog.info(TAG, "function i18n ${result.data}: ${if (result.isSuccess) "ready" else "failed"}")
    }

    /** Hands a function app's new strings (JSON) to the running mini app's service. */
    @JvmStatic
    fun updateI18nData(miniApp: MiniApp, appId: String, i18nJson: String) {
        val script = "window.gzlConstant.initialProperties = window.gzlConstant.initialProperties || {};\n" +
                "window.gzlConstant.initialProperties['$appId'] = window.gzlConstant.initialProperties['$appId'] || {};\n" +
                "window.gzlConstant.initialProperties['$appId'].i18n = $i18nJson;"
        miniApp.evaluateScript(StringJsScriptImpl(script, "function_i18n_$appId"), null)
    }
}
