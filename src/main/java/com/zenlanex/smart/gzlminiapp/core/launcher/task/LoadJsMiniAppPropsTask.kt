/*
 * Wraps the MiniApp input in a MiniAppPropsArtifact and passes it to loadArtifact. The MiniApp is
 * read with requireValue, so it must be set before loadJs runs.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsMiniAppPropsTask(container: TaskContainer) : LoadJsTask<MiniAppPropsArtifact>(container) {

    val miniApp by newInputDelegate<MiniApp>()

    override fun getArtifactClass(): Class<MiniAppPropsArtifact> = MiniAppPropsArtifact::class.java

    override fun loadJs() {
        loadArtifact(
            MiniAppPropsArtifact(
                miniApp.requireValue()
            )
        )
    }
}
