/*
 * Produces one in-memory script, named webview_id.js, that assigns the given view id to
 * window.__webviewId__.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.StringJsLoadable

class ViewIdJsArtifact(private val viewId: Int) : SingleJsArtifact {
    override fun collectLoadables(jsPipeline: JsPipeline): List<JsLoadable> {
        // The id is placed inside quotes, so JavaScript sees a string: id 3 yields
        // window.__webviewId__ = '3';.
        return listOf(
            StringJsLoadable(
                "webview_id.js",
                "window.__webviewId__ = '$viewId';"
            )
        )
    }
}
