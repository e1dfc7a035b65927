/*
 * A JsArtifact subtype whose prepare only calls the inherited default.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

interface SingleJsArtifact : JsArtifact {
    override fun prepare(jsPipeline: JsPipeline) {
        super.prepare(jsPipeline)
    }
}
