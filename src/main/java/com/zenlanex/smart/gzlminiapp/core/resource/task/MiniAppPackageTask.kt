/*
 * Chooses a resource policy from the launch parameters, builds a pack key, and asks
 * MiniAppResourceManager to fetch the mini app package. The task ends with a MiniAppPackage that
 * wraps the fetched package directory. Both inputs have to be set before run is called, because
 * run reads them with requireValue. The result comes back later through a callback: success
 * completes the task, and both cancellation and errors report a failure.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppPackArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppPackKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy

class MiniAppPackageTask(container: TaskContainer) :
    Task<MiniAppPackage>(container) {

    private val launchParamsDelegate = newInputDelegate<MiniAppLaunchParams>()

    val launchParams by launchParamsDelegate

    private val miniAppInfoDelegate = newInputDelegate<MiniAppInfo>()

    val miniAppInfo by miniAppInfoDelegate

    private val miniAppPackageDelegate = newOutputDelegate()

    val miniAppPackage: Output<MiniAppPackage> by miniAppPackageDelegate

    override fun run() {
        val launchParams = this.launchParams.requireValue()
        val miniAppInfo = this.miniAppInfo.requireValue()

        // A requested version with the force flag always goes to the network
        val resourcePolicy = when {
            !launchParams.useMiniAppVersion.isNullOrEmpty() && launchParams.isForceRequest -> {
                ResourcePolicy.FORCE_REQUEST
            }
            // An experience code without a forced version read prefers the cache and makes no
            // refresh request. A version string of "" with the force flag set does not count as
            // forced, so that case also lands here or in the branch below.
            launchParams.experienceCode != null -> {
                ResourcePolicy.CACHE_FIRST
            }
            else -> {
                // This is the default: serve the cached pack and also make a request.
                ResourcePolicy.CACHE_FIRST_AND_REQUEST
            }
        }

        // The key records whether an experience code was given and which version was requested,
        // and a null packTag becomes an empty string. Packs fetched for different tags, versions
        // or experience launches are therefore kept apart.
        val miniAppPackKey = MiniAppPackKey(
            miniAppInfo,
            launchParams.experienceCode != null,
            launchParams.packTag.orEmpty(),
            launchParams.useMiniAppVersion
        )
        MiniAppResourceManager.fetchMiniAppPack(miniAppPackKey, object : ResourceJob.Callback<MiniAppPackArtifact> {
            override fun onSuccess(result: MiniAppPackArtifact) {
                notifyComplete(MiniAppPackage(result.packageDir))
            }

            // Cancellation is turned into a TaskException, so anything waiting on this task gets
            // an error instead of never receiving a result.
            override fun onCanceled() {
                notifyError(TaskException("MiniAppPackageTask was canceled"))
            }

            override fun onError(error: Throwable) {
                notifyError(error)
            }
        }, resourcePolicy)
    }
}
