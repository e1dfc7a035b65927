/*
 * Loads the plugin constants string asynchronously. loadJs asks the MiniApp's API channel for a
 * result, and the callback either wraps the string in a JsPluginConstantsArtifact or reports a
 * ResourceTaskException through notifyError.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException

internal class LoadJsPluginConstantsTask(container: TaskContainer) :
    LoadJsTask<JsPluginConstantsArtifact>(container) {

    val miniApp by newInputDelegate<MiniApp>()

    override fun getArtifactClass(): Class<JsPluginConstantsArtifact> = JsPluginConstantsArtifact::class.java

    override fun loadJs() {
        // requireNotNull throws IllegalArgumentException when the MiniApp has no API channel, so
        // that case fails inside loadJs rather than through notifyError.
        requireNotNull(miniApp.requireValue().getApiChannel())
            .fetchResult(object : IGZLResultCallback2<ApiResultSpec> {
                override fun onSuccess(result: ApiResultSpec?) {
                    val constants = result?.getStringOrNull()
                    // Only a non-null string is loaded. A null result, or a result that has no
                    // string, is reported as an error, just like onError.
                    if (constants != null) {
                        loadArtifact(JsPluginConstantsArtifact(constants))
                    } else {
                        notifyError(
                            ResourceTaskException("Load js framework constants failed: empty result")
                        )
                    }
                }

                override fun onError(result: ApiResultSpec?) {
                    notifyError(
                        ResourceTaskException("Load js framework constants failed")
                    )
                }
            })
    }

}
