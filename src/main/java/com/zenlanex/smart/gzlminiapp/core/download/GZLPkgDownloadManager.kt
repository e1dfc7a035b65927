package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType

/**
 * Downloads one package (a mini app's or a function app's) as its info describes it, through the
 * container's downloader; [startDownload] answers the downloader's code (90909090 = done). A
 * failure of the download itself is thrown as a RuntimeException, which the callers map to their
 * own code.
 */
class GZLPkgDownloadManager private constructor(
    private val miniAppInfo: MiniAppInfo?,
    private val miniApp: MiniApp?,
    private val downloadType: ResourceDownloadType,
) {

    fun startDownload(): Int {
        GZLLog.info("GZLPkgDownloadManager", "download $downloadType ${miniAppInfo?.miniProgramId} for ${miniApp?.getMiniAppId()}")
        return try {
            GZLMiniAppDownloader.downloadMiniApp(miniAppInfo, false)
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    class Builder {
        private var miniAppInfo: MiniAppInfo? = null
        private var miniApp: MiniApp? = null
        private var downloadType = ResourceDownloadType.MINIAPP

        fun setMiniAppInfo(info: MiniAppInfo?) = apply { miniAppInfo = info }

        fun setMiniApp(app: MiniApp?) = apply { miniApp = app }

        fun setDownloadType(type: ResourceDownloadType) = apply { downloadType = type }

        fun build() = GZLPkgDownloadManager(miniAppInfo, miniApp, downloadType)
    }
}
