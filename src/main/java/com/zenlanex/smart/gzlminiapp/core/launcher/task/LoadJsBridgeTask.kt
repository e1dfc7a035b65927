/*
 * Loads the single NativeJsBridgeArtifact object through LoadJsTask, passing the same object on
 * every run and reporting its class to the base task.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

class LoadJsBridgeTask(container: TaskContainer) : LoadJsTask<NativeJsBridgeArtifact>(container) {

    override fun loadJs() {
        loadArtifact(NativeJsBridgeArtifact)
    }

    override fun getArtifactClass(): Class<NativeJsBridgeArtifact> {
        return NativeJsBridgeArtifact::class.java
    }
}
