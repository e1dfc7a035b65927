/*
 * Pipeline task that passes the single JsSetupArtifact instance to the inherited loadArtifact and
 * reports that artifact's class through getArtifactClass.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

/**
 * Loads the setup script artifact.
 */
class LoadJsSetupTask(container: TaskContainer) : LoadJsTask<JsSetupArtifact>(container) {
    override fun loadJs() {
        // The artifact is referenced as a value, so every run of this task passes the same
        // instance.
        loadArtifact(JsSetupArtifact)
    }

    override fun getArtifactClass(): Class<JsSetupArtifact> {
        return JsSetupArtifact::class.java
    }
}
