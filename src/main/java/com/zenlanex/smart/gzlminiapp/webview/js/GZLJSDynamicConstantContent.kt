/*
 * Builds the runtime constants injected into a mini app's page from a bundled asset template. The
 * values come from debug state, the environment, device level, launch tracking, the page stack and
 * the platform config service. Each key is passed through toPlaceholder and each value is kept as
 * text.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.calverex.smart.panel.utils.PhoneDeviceUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.service.MicroServiceManager

class GZLJSDynamicConstantContent : IGZLJSInjectContent {
    override fun getContent(): String? = null

    override fun getAssetPath(): String? = "mini_app_js/gzlDynamicConstant.js"

    override fun getPlaceholders(miniApp: MiniApp?): Array<Pair<String, String>> {
        // If MicroServiceManager has no such service, the safe call leaves mergeConfigMap null
        // instead of throwing.
        val miniAppPlatformConfigService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsPlatformConfigService?>(
                AbsPlatformConfigService::class.java.name
            )
        val mergeConfigMap = miniAppPlatformConfigService?.getConfigMap(
            miniApp?.getMiniAppId(),
            miniApp?.getAppAlias(),
            miniApp?.getScene()
        )
        // Every value is a string, so a null miniApp renders templated entries such as onIde as
        // the text "null". The mode entry is "debug" or "release", and launchType is "cached" or
        // "uncached". In themeInfo, double quotes in the JSON become single quotes, so that value
        // contains none.
        return arrayOf(
            "mode" to
                    if (GZLMiniAppUtil.isDebugMode()) "debug" else "release",
            "onIde" to "${miniApp?.getMiniAppInfo()?.isIDEType()}",
            "devType" to "${GZLConstantEnv.getInstance().devType}",
            "device" to PhoneDeviceUtils.getDeviceLevel(GZLWrapper.application).name,
            "startUpDuration" to "${GZLMiniAppTrackUtils.getStartUpDuration(miniApp?.getMiniAppId())}",
            "launchType" to if (GZLMiniAppTrackUtils.isCached(miniApp?.getMiniAppId())) "cached" else "uncached",
            "debugLangOn" to "${GZLWrapper.isOverseasEnv()}",
            "referrer" to MiniAppStackUtil.getOrCreate(miniApp?.getMiniAppId(), miniApp?.getEntryPath()).getPreviousPagePath(),
            "themeInfo" to "${JSON.toJSONString(mergeConfigMap).replace("\"", "'")}",
            "time" to "${GZLMiniAppTrackUtils.getStartTime(miniApp?.getMiniAppId())}"
        ).map { (key, value) -> key.toPlaceholder() to value }.toTypedArray()
    }

}
