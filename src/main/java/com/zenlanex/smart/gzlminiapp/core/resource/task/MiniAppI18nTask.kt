/*
 * Loads the translation data for a mini app launch and emits it as an I18nResource. run picks one
 * of two fetch paths from the launch params' extra info: panel launches key the lookup on a
 * product ID and the device's last update time, and all other launches key it on mini app ID and
 * channel, with both keys also carrying the language. Both paths give MiniAppResourceManager a
 * callback that finishes the task, and both take their cache policy from getResourcePolicy. The
 * launchParams, miniAppInfo, isPreview and language inputs are read with requireValue, so they
 * must be set before run.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.I18nResource
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo.DeviceExtra
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo.GroupExtra
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo.PanelExtra
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppI18nArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppI18nArtifactKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.PanelI18nArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.PanelI18nKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class MiniAppI18nTask(container: TaskContainer) : Task<I18nResource>(container) {

    val launchParams: Input<MiniAppLaunchParams> by newInputDelegate()
    val miniAppInfo: Input<MiniAppInfo> by newInputDelegate()
    val isPreview: Input<Boolean?> by newInputDelegate()
    val language: Input<String> by newInputDelegate()

    val i18nResource: Output<I18nResource> by newOutputDelegate()

    /**
     * Builds a key from the mini app ID, the launch channel and the requested language, then asks
     * the resource manager for the matching artifact. The resulting resource never carries a
     * device or group ID.
     */
    private fun fetchAppI18nResource(
        launchParams: MiniAppLaunchParams,
        miniAppId: String
    ) {
        val i18nKey = MiniAppI18nArtifactKey(
            miniAppId = miniAppId,
            channelId = launchParams.channelId,
            language = language.requireValue()
        )

        val callback = object : ResourceJob.Callback<MiniAppI18nArtifact> {
            override fun onSuccess(result: MiniAppI18nArtifact) {
                I18nResource(
                    data = result.i18nData,
                    filePath = result.filePath,
                    deviceOrGroupId = null
                ).let { notifyComplete(it) }
            }

            // Cancellation is reported through notifyError with a TaskException, so anything
            // waiting on this task sees it as a failure.
            override fun onCanceled() {
                notifyError(TaskException("MiniAppPackageTask was canceled"))
            }

            override fun onError(error: Throwable) {
                notifyError(error)
            }
        }

        MiniAppResourceManager.fetchMiniAppI18n(
            i18nKey,
            callback,
            getResourcePolicy()
        )
    }

    private fun fetchPanelI18nResource(
        launchParams: MiniAppLaunchParams,
        miniAppId: String,
        panelExtra: PanelExtra
    ) {
        // Each safe cast yields null when panelExtra is not of that kind, so GZLWrapper receives
        // null for any ID that does not apply.
        val deviceId = (panelExtra as? DeviceExtra)?.deviceId
        val groupId = (panelExtra as? GroupExtra)?.groupId
        // The last update time becomes the key's timestamp, so a changed update time produces a
        // different key.
        val lastUpdateTime = GZLWrapper.getDeviceLastUpdateTime(deviceId, groupId)

        // A product ID given in the launch params wins. Only a null or empty one falls back to the
        // ID the wrapper resolves from the device or group.
        val productId = if (launchParams.productId.isNullOrEmpty()) {
            GZLWrapper.getPanelProductId(deviceId, groupId)
        } else {
            launchParams.productId
        }

        // With no product ID from either source, the task fails at once and no request is sent.
        if (productId.isNullOrEmpty()) {
            notifyError(TaskException("Product ID is empty for panel i18n resource"))
            return
        }

        val panelI18nKey = PanelI18nKey(
            miniAppId = miniAppId,
            productId = productId,
            timestamp = lastUpdateTime,
            language = language.requireValue()
        )

        val callback = object : ResourceJob.Callback<PanelI18nArtifact> {
            override fun onSuccess(result: PanelI18nArtifact) {
                // A device ID is passed through unchanged, while a group ID is converted with
                // toString. Any other panel extra leaves the field null.
                I18nResource(
                    data = result.i18nData,
                    filePath = result.filePath,
                    deviceOrGroupId = when (panelExtra) {
                        is DeviceExtra -> panelExtra.deviceId
                        is GroupExtra -> panelExtra.groupId.toString()
                        else -> null
                    }
                ).let { notifyComplete(it) }
            }

            override fun onCanceled() {
                notifyError(TaskException("MiniAppPackageTask was canceled"))
            }

            override fun onError(error: Throwable) {
                notifyError(error)
            }
        }

        MiniAppResourceManager.fetchPanelI18n(
            panelI18nKey,
            callback,
            getResourcePolicy()
        )
    }

    /**
     * Worked cases: in a domestic environment with isPreview set to false, the policy is
     * CACHE_FIRST_AND_REQUEST. With isPreview null and versionType 1, the inferred preview flag is
     * true, so the policy is FORCE_REQUEST. An overseas environment gives FORCE_REQUEST whatever
     * the preview state.
     */
    private fun getResourcePolicy(): ResourcePolicy {
        val miniAppInfo = this.miniAppInfo.requireValue()
        // A null isPreview input is inferred: preview (gray) versions and versionType 1 count as preview.
        val isPreview = this.isPreview.requireValue()
            ?: (GZLMiniAppUtil.isPreviewVersion(miniAppInfo) || miniAppInfo.versionType == 1)

        return if (GZLWrapper.isOverseasEnv() || isPreview) {
            ResourcePolicy.FORCE_REQUEST
        } else {
            ResourcePolicy.CACHE_FIRST_AND_REQUEST
        }
    }

    /**
     * Only a PanelExtra takes the panel path. Any other extra, including a null one, falls through
     * to the plain app fetch. Both paths read miniProgramId from the required miniAppInfo input.
     */
    override fun run() {
        val launchParams = this.launchParams.requireValue()
        val miniAppExtra = launchParams.extraInfo

        when (miniAppExtra) {
            is PanelExtra -> {
                fetchPanelI18nResource(
                    launchParams = launchParams,
                    miniAppId = miniAppInfo.requireValue().miniProgramId,
                    panelExtra = miniAppExtra
                )
            }

            else -> {
                fetchAppI18nResource(
                    launchParams = launchParams,
                    miniAppId = miniAppInfo.requireValue().miniProgramId
                )

            }
        }
    }
}
