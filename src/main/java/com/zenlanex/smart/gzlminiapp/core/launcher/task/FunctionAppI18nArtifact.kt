/*
 * Contributes a small inline script that stores a function app's i18n data under
 * window.gzlConstant.initialProperties, keyed by the app id. The script text is built once per
 * instance on first use. Instances count as equal when their app ids match.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

class FunctionAppI18nArtifact(private val functionAppId: String, private val functionAppI18n: String) : JsArtifact {

    override fun collectLoadables(jsPipeline: JsPipeline): List<JsLoadable> {
        // For the id "abc", the loadable is named "functionAppI18n-abc.js".
        return listOf(StringJsLoadable("functionAppI18n-${functionAppId}.js", parsedLangData))
    }

    override fun equals(other: Any?): Boolean {
        // The i18n text is not compared, so two artifacts with the same id but different data are
        // equal and hash alike.
        return other is FunctionAppI18nArtifact && other.functionAppId == functionAppId
    }

    override fun hashCode(): Int {
        return functionAppId.hashCode()
    }

    /**
     * window falls back to globalThis where it is undefined, and missing parent objects are
     * created. functionAppI18n is inserted verbatim as a JS expression, and functionAppId is used
     * as a property name in dot access.
     */
    private val parsedLangDataLazy = lazy {
        """
                if(typeof window == 'undefined'){
                    window = globalThis;
                }
                if(window.gzlConstant == undefined) {
                    window.gzlConstant = {};
                }
                if(window.gzlConstant.initialProperties == undefined){
                    window.gzlConstant.initialProperties = {};
                }
                window.gzlConstant.initialProperties.$functionAppId = {};
                window.gzlConstant.initialProperties.$functionAppId.i18n = $functionAppI18n;
        """
    }

    private val parsedLangData by parsedLangDataLazy
}
