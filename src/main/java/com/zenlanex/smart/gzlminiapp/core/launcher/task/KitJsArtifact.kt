/*
 * Wraps the kit script text held by GZLKitJSCache in a single loadable named kit.js.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

class KitJsArtifact : SingleJsArtifact {

    companion object {

        /**
         * Held in the companion object, so the cache is read once, on first use, and every
         * instance shares that text; later changes to the cache are not picked up.
         */
        private val kitJs by lazy {
            val script = GZLKitJSCache.getKitJSs()
            StringJsLoadable("kit.js", script)
        }
    }

    override fun collectLoadables(jsPipeline: JsPipeline) = listOf<JsLoadable>(kitJs)
}
