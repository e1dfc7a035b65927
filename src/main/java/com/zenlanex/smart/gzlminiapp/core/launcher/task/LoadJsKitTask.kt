/*
 * Supplies the kit JS artifact: loadJs needs no inputs and passes a new KitJsArtifact to
 * loadArtifact, as the common task does.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsKitTask(container: TaskContainer) : LoadJsTask<KitJsArtifact>(container) {

    override fun loadJs() {
        loadArtifact(
            KitJsArtifact()
        )
    }

    override fun getArtifactClass(): Class<KitJsArtifact> = KitJsArtifact::class.java
}
