/*
 * Fetches a mini app's info through MiniAppResourceManager, building the lookup key from three
 * required inputs: the launch params, a MiniAppSpec and the framework info. run creates a callback
 * that forwards success, cancellation and errors to the task's own notify methods, and then starts
 * the fetch. All three inputs are read with requireValue when run builds the key, so they must be
 * set beforehand.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppInfoArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppInfoKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy

class MiniAppInfoNewTask(container: TaskContainer) : Task<MiniAppInfo>(container) {

    val launchParams: Input<MiniAppLaunchParams> by newInputDelegate()
    val miniAppSpec: Input<MiniAppSpec> by newInputDelegate()
    val frameworkInfo: Input<MiniAppFrameworkInfo> by newInputDelegate()

    val miniAppInfo: Output<MiniAppInfo> by newOutputDelegate()

    /**
     * The key mixes sources. The ID, entry code, mini app version and channel come from the spec,
     * the requested version name and product ID come from the launch params, and the JS SDK
     * version comes from the framework info. The arguments are positional, so their order must
     * match the MiniAppInfoKey constructor.
     */
    private fun buildInfoKey(): MiniAppInfoKey {
        val launchParams = this.launchParams.requireValue()
        val miniAppSpec = this.miniAppSpec.requireValue()
        val frameworkInfo = this.frameworkInfo.requireValue()
        return MiniAppInfoKey(
            miniAppSpec.miniAppId,
            miniAppSpec.entryCode,
            launchParams.useMiniAppVersion,
            frameworkInfo.jssdkVersion,
            miniAppSpec.miniAppVersion,
            miniAppSpec.channelId,
            launchParams.productId,
        )
    }

    override fun run() {
        val callback: ResourceJob.Callback<MiniAppInfoArtifact> =
            object : ResourceJob.Callback<MiniAppInfoArtifact> {
                override fun onSuccess(result: MiniAppInfoArtifact) {
                    notifyComplete(result.miniAppInfo)
                }

                override fun onCanceled() {
                    // Unlike MiniAppI18nTask, a cancelled fetch is forwarded as a cancellation,
                    // not as an error.
                    notifyCanceled()
                }

                override fun onError(error: Throwable) {
                    notifyError(error)
                }
            }

        val infoKey = buildInfoKey()
        // The policy is fixed here. Neither preview state nor region changes it, unlike in
        // MiniAppI18nTask.
        val policy = ResourcePolicy.CACHE_FIRST_AND_REQUEST
        MiniAppResourceManager.fetchMiniAppInfo(infoKey, callback, policy)
    }
}
