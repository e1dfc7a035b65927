/*
 * Produces the framework JS artifact from two task inputs, the framework info and its load list,
 * both declared as delegates with newInputDelegate.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsFrameworkLoadList
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsFrameworkTask(container: TaskContainer) : LoadJsTask<JsFrameworkArtifact>(container) {

    val frameworkInfo by newInputDelegate<MiniAppFrameworkInfo>()

    val frameworkLoadList by newInputDelegate<JsFrameworkLoadList>()

    /**
     * Both inputs are read with requireValue, so this task expects them to be set before loadJs
     * runs.
     */
    override fun loadJs() {
        loadArtifact(
            JsFrameworkArtifact(
                frameworkInfo.requireValue(),
                frameworkLoadList.requireValue()
            )
        )
    }

    override fun getArtifactClass(): Class<JsFrameworkArtifact> = JsFrameworkArtifact::class.java
}
