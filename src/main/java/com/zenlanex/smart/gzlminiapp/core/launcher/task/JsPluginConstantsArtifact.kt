/*
 * Produces one inline script, plugin_constants.js, that makes sure window, window.gzlConstant and
 * its initialProperties exist before assigning the given constants to initialProperties.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsTemplate
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

class JsPluginConstantsArtifact(private val constants: String) : SingleJsArtifact {

    /**
     * When window is undefined, globalThis stands in for it. The ${'$'} escape stops Kotlin from
     * interpolating, leaving a literal ${constants} placeholder for the put call below. The
     * constants text is pasted in as it stands, so it must itself be a valid JavaScript expression
     * such as an object literal.
     */
    private val template = JsTemplate(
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
        window.gzlConstant.initialProperties = ${'$'}{constants}
    """.trimIndent()
    )

    override fun collectLoadables(jsPipeline: JsPipeline): List<JsLoadable> {
        template.put("constants", constants)
        return listOf(StringJsLoadable("plugin_constants.js", template.getResult()))
    }
}
