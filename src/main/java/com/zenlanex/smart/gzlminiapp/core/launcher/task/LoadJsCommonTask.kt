/*
 * Supplies the common JS artifact to the load pipeline: loadJs needs no inputs and passes a new
 * CommonJsArtifact to loadArtifact.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsCommonTask(container: TaskContainer) : LoadJsTask<CommonJsArtifact>(container){

    override fun getArtifactClass(): Class<CommonJsArtifact> = CommonJsArtifact::class.java

    override fun loadJs() {
        loadArtifact(CommonJsArtifact())
    }
}
