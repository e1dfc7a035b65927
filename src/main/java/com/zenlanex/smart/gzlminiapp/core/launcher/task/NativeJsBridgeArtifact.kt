/*
 * Singleton artifact that contributes the bundled gzlJsBridgeService.js asset to the JS pipeline.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

object NativeJsBridgeArtifact : SingleJsArtifact {
    /**
     * Created lazily on first collection; because it lives in an object, every pipeline that
     * collects this artifact receives the same loadable.
     */
    private val jsBridgeService: Lazy<AssetJsLoadable> = lazy {
        AssetJsLoadable("mini_app_js/gzlJsBridgeService.js")
    }
    private val mJsBridgeService: AssetJsLoadable
        get() = this.jsBridgeService.value

    override fun collectLoadables(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(mJsBridgeService)
    }
}
