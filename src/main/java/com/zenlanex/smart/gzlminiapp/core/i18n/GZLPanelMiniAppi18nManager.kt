/*
 * Decides whether a panel device needs its language resources and fetches them. Construction
 * rewrites the shared checkBuilder: entranceCode becomes the panel product id when there is one,
 * and launchTime becomes the device's last update time. needDownload and download then read these
 * values, so the constructor must run before either. needDownload first puts a cache path in the
 * launch bundle; a later successful download replaces it with the path of the newly written file.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLPanelMiniAppi18nManager(override var checkBuilder: CheckBuilder) : IGZLi18nManager {
    /**
     * Evaluated during init, because the constructor uses it to look up the product id and update
     * time.
     */
    private val extraId by lazy {
        checkBuilder.getAppKey()
    }

    private val atopRequest by lazy { GZLAtopRequest() }
    init {
        //存在 PanelProductId 时用它作为 entranceCode，否则保持原值
        if (!GZLWrapper.getPanelProductId(extraId, checkBuilder.getGroupId()).isNullOrEmpty()) {
            checkBuilder.entranceCode = GZLWrapper.getPanelProductId(extraId, checkBuilder.getGroupId())
        }
        // Set unconditionally, even when no panel product id was found.
        checkBuilder.launchTime = GZLWrapper.getDeviceLastUpdateTime(extraId, checkBuilder.getGroupId())
    }

    override suspend fun download():GZLCheckResult<String> {
        val result = atopRequest.queryI18nTextSync(checkBuilder.entranceCode)
        // Only an explicit true counts as success. A null bizResponse falls to the else branch and
        // returns a null error code and message.
        if(result.bizResponse?.success == true){
            if(result.bizResult.isNullOrEmpty()){
                //语言资源为空，认为无需下载国际化资源
                return GZLCheckResult(true)
            }
            // The file path is built from mini app id, entranceCode, launchTime, the fetched text
            // and app key.
            val langFilePath = GZLPanelI18n.getLangFilePath(checkBuilder.getMiniAppId(), checkBuilder.entranceCode, checkBuilder.launchTime, result.bizResult, checkBuilder.getAppKey())
            if(langFilePath.isNullOrEmpty()){
                return GZLCheckResult(false)
            }
            //在 Bundle 中传递语言资源文件
            checkBuilder.miniApp?.launchBundle?.putString("langFilePath", langFilePath)
            return GZLCheckResult(true,result.bizResult)
        }else{
            return  GZLCheckResult(false,result.bizResponse?.errorCode,result.bizResponse?.errorMsg)
        }
    }
    override fun needDownload(): Boolean {
        try {
            // Any exception from building the cache path is only logged, so the download decision
            // still runs.
            checkBuilder.miniApp?.launchBundle?.putString("langFilePath", GZLPanelI18n.buildCachePath(checkBuilder.getMiniAppId(), checkBuilder.entranceCode, checkBuilder.launchTime))
        } catch (e: Exception) {
            GZLLog.debug("GZLPanelMiniAppi18nManager", "needDownload $e")
        }
        // A download is forced in the overseas environment or when checkDefaultDownload is true.
        // Otherwise any update status other than NO_NEED triggers one. Short-circuiting means the
        // status is checked only when both earlier tests are false.
        return GZLWrapper.isOverseasEnv() || checkDefaultDownload()  ||
                 GZLPanelI18n.UpdateStatus.NO_NEED != GZLPanelI18n.checkUpdateStatus(checkBuilder.getMiniAppId(), checkBuilder.entranceCode, checkBuilder.launchTime, extraId)
    }


}
