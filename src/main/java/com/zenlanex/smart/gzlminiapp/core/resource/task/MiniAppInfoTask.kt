/*
 * Fetches mini app info the same way as MiniAppInfoNewTask, but takes the mini app ID, entry code
 * and JS framework version as separate optional inputs instead of a spec object. Only launchParams
 * is required. The other three inputs are read with getValueOrNull and may reach the key as null.
 * The result goes through the same callback-to-notify bridge under the fixed
 * CACHE_FIRST_AND_REQUEST policy.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppInfoArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppInfoKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy

class MiniAppInfoTask(container: TaskContainer) : Task<MiniAppInfo>(container) {

    val launchParams: Input<MiniAppLaunchParams> by newInputDelegate()

    val miniAppId: Input<String?> by newInputDelegate()
    val entryCode: Input<String?> by newInputDelegate()
    val jsFrameworkVersion: Input<String?> by newInputDelegate()

    val miniAppInfo: Output<MiniAppInfo> by newOutputDelegate()

    /**
     * Apart from the three optional inputs, every key field comes from the launch params,
     * including the experience code.
     */
    private fun buildInfoKey(): MiniAppInfoKey {
        val launchParams = this.launchParams.requireValue()
        val channelId = launchParams.channelId
        val productId = launchParams.productId
        val experienceCode = launchParams.experienceCode
        val versionName = launchParams.useMiniAppVersion
        // Unset optional inputs yield null instead of throwing, so the key can be built with any
        // of them missing.
        val miniAppId = this.miniAppId.getValueOrNull()
        val entryCode = this.entryCode.getValueOrNull()
        val engineVersion = this.jsFrameworkVersion.getValueOrNull()
        // The arguments are positional. The experience code fills the fifth slot and the channel
        // and product ID fill the last two, so reordering them changes the key.
        return MiniAppInfoKey(miniAppId, entryCode, versionName, engineVersion, experienceCode, channelId, productId)
    }

    override fun run() {
        val callback: ResourceJob.Callback<MiniAppInfoArtifact> =
            object : ResourceJob.Callback<MiniAppInfoArtifact> {
                override fun onSuccess(result: MiniAppInfoArtifact) {
                    notifyComplete(result.miniAppInfo)
                }

                // Cancellation is passed on as a cancel, so callers can tell it apart from a
                // failed fetch.
                override fun onCanceled() {
                    notifyCanceled()
                }

                override fun onError(error: Throwable) {
                    notifyError(error)
                }
            }

        val infoKey = buildInfoKey()
        val policy = ResourcePolicy.CACHE_FIRST_AND_REQUEST
        MiniAppResourceManager.fetchMiniAppInfo(infoKey, callback, policy)
    }
}
