/*
 * Base task that loads one JS artifact into its pipeline input. run completes at once if an
 * artifact of the subclass's class is already loaded; otherwise it calls loadJs, and the subclass
 * calls loadArtifact when its artifact is ready.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer

abstract class LoadJsTask<T : JsArtifact>(container: TaskContainer) : Task<Unit>(container) {
    val preload: Input<Boolean> by newInputDelegate()
    val jsPipeline: Input<JsPipeline> by newInputDelegate()

    abstract fun getArtifactClass(): Class<T>
    abstract fun loadJs()

    protected fun loadArtifact(artifact: JsArtifact) {
        // A cancelled task returns without loading or completing.
        if (isCanceled()) return
        val isPreload = preload.requireValue()
        jsPipeline.requireValue().loadArtifact(artifact, isPreload)
        complete()
    }

    protected fun complete() {
        notifyComplete(Unit)
    }

    /**
     * Final, so subclasses cannot skip the already-loaded check.
     */
    final override fun run() {
        val artifactClass = getArtifactClass()
        if (jsPipeline.requireValue().isSingleArtifactLoaded(artifactClass)) {
            complete()
        } else {
            loadJs()
        }
    }
}
