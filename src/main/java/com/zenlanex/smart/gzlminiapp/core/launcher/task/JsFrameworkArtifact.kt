/*
 * Turns each entry of the framework load list into a framework script loadable, all bound to the
 * same framework info.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FrameworkJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact

class JsFrameworkArtifact(
    private val miniAppFrameworkInfo: MiniAppFrameworkInfo,
    frameworkLoadList: JsFrameworkLoadList
) : SingleJsArtifact {

    /**
     * The load list is read on the first collectLoadables call, not at construction, and the
     * mapped list is then kept and returned on every later call.
     */
    private val loadableList: List<FrameworkJsLoadable> by lazy {
        frameworkLoadList.loadList.map {
            FrameworkJsLoadable(miniAppFrameworkInfo, it)
        }
    }

    override fun collectLoadables(jsPipeline: JsPipeline): List<JsLoadable> = loadableList
}
