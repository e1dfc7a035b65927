package com.zenlanex.smart.gzlminiapp.core.kit

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

/**
 * The kits' script ("kit.js") that the service runs between its bridge and service.js: read from
 * the framework package as the framework's other scripts are (the current framework unless one
 * is given); empty when the framework has none.
 */
object GZLKitJSCache {

    private const val KIT_JS = "kit.js"

    @JvmStatic
    fun getKitJSs(): String = read(null)

    @JvmStatic
    fun getJsCache(): CharSequence = read(null)

    @JvmStatic
    fun getKitScript(frameworkInfo: MiniAppFrameworkInfo?): JsScript = StringJsScriptImpl(read(frameworkInfo), KIT_JS)

    private fun read(frameworkInfo: MiniAppFrameworkInfo?): String =
        GZLFrameworkManager.getFrameworkFileContent(frameworkInfo ?: GZLFrameworkManager.getCurrentInfo(), KIT_JS) ?: ""
}
