/*
 * Resolves a widget launch from its "miniEntryCode" bundle value, and applyConfig writes the code
 * config into the builder and the launch bundle. Launches without that code pass through. A cached
 * config lets the step finish at once. Otherwise the chain resumes in the fetch callback, or stops
 * there with the failed result.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils

class WidgetCodeConfigCheck : BaseEntranceCheck() {
    override fun checkStep(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction? {
        val entranceCode = builder?.miniApp?.launchBundle?.getString("miniEntryCode", null)
        if (entranceCode.isNullOrEmpty()) {
            return CheckAction.TO_NEXT
        }
        // let returns Unit once applyConfig runs, so run returns TO_NEXT only on a cache hit, and
        // a miss falls through to the fetch. builder!! holds because a non-empty entranceCode can
        // only come from a non-null builder.
        GZLCodeConfig.getAndRefresh(entranceCode)?.let {
            applyConfig(builder!!, it)
        }?.run {
            return CheckAction.TO_NEXT
        }
        GZLCodeConfig.getCodeConfigInfoAsync(entranceCode, IGZLResultCallback {
            // Assumes getCodeConfigInfoAsync always delivers a non-null result; a null one throws here.
            GZLLog.log("launch step", "----code form net configInfo is: ${it!!.isSuccess}")
            if (it.isSuccess) {
                val configInfo = it.data
                if (configInfo != null) {
                    applyConfig(builder!!, configInfo)
                }
                // A successful fetch with no data still continues the chain, with nothing applied.
                runNext(builder!!, callback)
            } else {
                callback?.onResult(it)
            }
        })
        return CheckAction.WAITING
    }

    private fun applyConfig(builder: CheckBuilder, codeConfigInfo: CodeConfigInfo) {
        builder.setMiniappVersion(codeConfigInfo.miniprogramVersion)
        val miniApp = builder.miniApp ?: return
        miniApp.setMiniAppId(codeConfigInfo.miniprogramId)
        miniApp.setScene(codeConfigInfo.channelId)
        // An explicit miniPagePath in the bundle wins, so "path" is set from the config only when
        // none was given.
        if (!miniApp.launchBundle.containsKey("miniPagePath")) {
            miniApp.launchBundle.putString("path", codeConfigInfo.miniprogramPath)
        }
        miniApp.launchBundle.putString("miniAppId", codeConfigInfo.miniprogramId)
        // An isDebug result of null counts as not debug. A debug id or entrance code switches the
        // launch to the experience token and sub channel.
        if (GZLDebugUtil.isDebug(codeConfigInfo.miniprogramId) == true ||
            GZLDebugUtil.isDebug(codeConfigInfo.entranceCode) == true) {
            miniApp.launchBundle.putString("miniapp_pre_token", "experience")
            builder.setSubChannel("experience")
        }
        GZLMiniAppTrackUtils.bindUniqueCode(builder.miniApp, codeConfigInfo.entranceCode)
    }
}
