/*
 * Prepares a mini app's resources on a worker thread, taking either a preview-package path or a
 * regular resource path. prepareResources is the only public entry point, and the path is chosen
 * by whether the shared checkBuilder holds a MiniAppInfo. On the preview path, a stored preview is
 * reused when its checkInfoVO randomNumber matches the current one and preview is enabled in
 * config; otherwise the package is downloaded again. On the regular path, GZLMiniAppPackage
 * reports a download status that decides whether to download and whether to force the update.
 */
package com.zenlanex.smart.gzlminiapp.core.package_

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil

/**
 * 资源包管理
 */
class GZLResourcePackageManager(private val checkBuilder: BaseEntranceCheck.CheckBuilder) {

    /**
     * Created only on the first status or download call, so the preview-reuse branch never builds
     * it.
     */
    private val gzlMiniAppPackage by lazy {
        GZLMiniAppPackage()
    }

    /**
     * 是否需要下载预览包
     */
    private fun shouldDownloadPreview(miniAppInfo: MiniAppInfo): Boolean {
        // 需要强制重新下载预览包
        if (!TextUtils.isEmpty(checkBuilder.miniApp?.getPreviewUrl()) && checkBuilder.miniApp?.isPreview() == true) {
            // A non-empty preview URL together with preview mode always forces a new download,
            // before any stored preview is checked.
            return true
        }

        val appVersion = GZLMiniAppUtil.getAppVersion(miniAppInfo)
        val miniAppPreviewInfo =
            MiniAppPreviewUtil.findPreviewInfo(
                miniAppInfo.miniProgramId,
                miniAppInfo.channelId,
                appVersion
            )
        // Reuse needs all four conditions: a stored preview exists, its randomNumber is non-empty,
        // that randomNumber equals the current one, and preview is enabled. Any failed condition
        // falls through to true, which means download.
        if (miniAppPreviewInfo != null && !TextUtils.isEmpty(miniAppPreviewInfo.checkInfoVO.randomNumber) && TextUtils.equals(
                miniAppPreviewInfo.checkInfoVO?.randomNumber,
                miniAppInfo.checkInfoVO.randomNumber
            ) && GZLMiniAppConfigManager.isPreviewEnabled(miniAppInfo)) {
            return false
        }
        return true
    }

    /**
     * 是否有预览包
     */
    private fun hasMiniAppPreview(): Boolean {
        // A non-null miniAppInfo routes prepareResources to the preview path.
        return checkBuilder.miniAppInfo != null
    }

    /**
     * 下载预览包
     */
    @WorkerThread
    private fun downloadMiniAppPreview(): GZLCheckResult<MiniAppInfo> {
        // When miniApp is null, nothing is downloaded and success is returned. The `!!` on
        // miniAppInfo relies on prepareResources having already checked that it is non-null.
        checkBuilder.miniApp?.let { miniApp ->
            val isReDownload = shouldDownloadPreview(checkBuilder.miniAppInfo!!)
            return if (isReDownload) {
                gzlMiniAppPackage.downloadMiniApp(
                    miniApp,
                    checkBuilder.miniAppInfo,
                    checkBuilder.version,
                    false
                )
            } else {
                // Reuse path: records the current info as the preview info and reports success
                // without contacting GZLMiniAppPackage.
                checkBuilder.miniApp?.setPreviewInfo(checkBuilder.miniAppInfo)
                GZLCheckResult(true)
            }
        }
        return GZLCheckResult(true)
    }

    /**
     * 下载资源
     */
    @WorkerThread
    private fun downloadMiniAppResource(): GZLCheckResult<MiniAppInfo> {
        checkBuilder.miniApp?.let {
            val downloadStatus =
                gzlMiniAppPackage.getDownloadStatus(
                    checkBuilder.miniApp,
                    checkBuilder.version
                )
            // 状态为2时，只有存在预览地址且处于预览模式才继续下载
            val isWaitDownload = downloadStatus == 2
                && (TextUtils.isEmpty(checkBuilder.miniApp?.getPreviewUrl()) || checkBuilder.miniApp?.isPreview() != true)
            if (!isWaitDownload) {
                // Only status 1 forces the update. Example: status 2 with a preview URL in preview
                // mode reaches this line with forceUpdate false, and so does status 0.
                val forceUpdate = 1 == downloadStatus
                return gzlMiniAppPackage.downloadMiniApp(
                    checkBuilder.miniApp,
                    null,
                    checkBuilder.version,
                    forceUpdate
                )
            }
        }
        // Also reached when miniApp is null or the status is 2 without an active preview.
        return GZLCheckResult(true)
    }

    /**
     * 准备好我们的资源，包括预览数据，离线数据
     */
    @WorkerThread
    fun prepareResources(): GZLCheckResult<MiniAppInfo> {
        return if (hasMiniAppPreview()) {
            downloadMiniAppPreview()
        } else {
            downloadMiniAppResource()
        }
    }
}
