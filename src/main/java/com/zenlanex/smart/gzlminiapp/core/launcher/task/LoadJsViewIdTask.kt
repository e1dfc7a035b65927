/*
 * Pipeline task that builds a ViewIdJsArtifact numbered one past GZLConstants.miniAppCount and
 * hands it to the inherited loadArtifact.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

class LoadJsViewIdTask(container: TaskContainer) : LoadJsTask<ViewIdJsArtifact>(container) {
    /**
     * Computed on each read, so the id follows the count at the moment loadJs runs; a count of 2
     * gives id 3.
     */
    private val nextViewId: Int
        get() = GZLConstants.miniAppCount + 1

    override fun loadJs() {
        loadArtifact(ViewIdJsArtifact(nextViewId))
    }

    override fun getArtifactClass(): Class<ViewIdJsArtifact> {
        return ViewIdJsArtifact::class.java
    }
}
