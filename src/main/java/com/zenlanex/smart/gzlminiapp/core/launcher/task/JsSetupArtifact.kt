/*
 * Supplies one shared loadable for the service setup script stored in the app assets. It is
 * created on first use and returned by every collectLoadables call.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

object JsSetupArtifact : SingleJsArtifact {

    private val jsSetupLoadable by lazy {
        AssetJsLoadable("mini_app_js/gzlServiceSetUp.js")
    }

    override fun collectLoadables(jsPipeline: JsPipeline) = listOf<JsLoadable>(jsSetupLoadable)
}
