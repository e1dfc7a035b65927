/*
 * Starts a platform config fetch for the mini app named by the spec, using values from the launch
 * parameters. The task then completes at once, without waiting for the fetch to finish.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener

class MiniAppCloudConfigTask(
    container: TaskContainer
) : Task<Unit>(container) {

    val launchParams by newInputDelegate<MiniAppLaunchParams>()
    val miniAppSpec by newInputDelegate<MiniAppSpec>()

    /**
     * A new service instance is created for each task instance.
     */
    private val platformConfigService = PlatformConfigServiceImpl()

    override fun run() {
        val launchParams = this.launchParams.requireValue()
        val spec = miniAppSpec.requireValue()
        // The fourth argument is true only when launchType equals 3.
        platformConfigService.fetchPlatformConfig(
            spec.miniAppId,
            spec.channelId,
            launchParams.appVersion,
            launchParams.launchType == 3,
            launchParams.launchChannel,
            object : OnPlatformConfigGetListener {
                // Both callbacks are empty, so the fetch's outcome, cache state and canLaunch flag
                // never reach this task.
                override fun onFail(canLaunch: Boolean) {
                }

                override fun onSuccess(hasCache: Boolean) {
                }
            }
        )
        // Called right after the request is issued, not from a callback, so downstream tasks can
        // start before the fetch ends.
        notifyComplete(Unit)
    }
}
