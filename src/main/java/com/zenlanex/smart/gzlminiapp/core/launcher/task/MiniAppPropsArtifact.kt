/*
 * Supplies one loadable, the bundled gzlDynamicConstant.js asset, whose raw text is filled in by
 * transformRawContent on an anonymous AssetJsLoadable. That override fills a JsTemplate with the
 * run mode, IDE flag, device level, launch timing and caching state, page referrer, trace id,
 * platform theme config and experience flag, all read from the current mini app and host
 * environment, then returns the filled text. The theme config comes from the platform config
 * service found through MicroServiceManager; when that service or its map is absent, the themeInfo
 * slot is left unset.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsTemplate
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.calverex.smart.panel.utils.PhoneDeviceUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.service.MicroServiceManager

class MiniAppPropsArtifact(private val miniApp: MiniApp) : SingleJsArtifact {
    override fun collectLoadables(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(createConstantsLoadable())
    }

    private fun createConstantsLoadable(): JsLoadable {
        return object : AssetJsLoadable("mini_app_js/gzlDynamicConstant.js") {
            override fun transformRawContent(rawContentString: String): String? {
                val jsTemplate = JsTemplate(rawContentString)
                jsTemplate.put("mode", if ((GZLMiniAppUtil.isDebugMode())) "debug" else "release")
                // With no mini app info, the safe call yields null and toString() gives the text
                // "null", not "false".
                jsTemplate.put("onIde", miniApp.getMiniAppInfo()?.isIDEType().toString())
                jsTemplate.put("devType", "${GZLConstantEnv.getInstance().getDevType()}")
                val application = GZLWrapper.application
                // This puts the name of the device level, not a device model.
                val deviceModel = PhoneDeviceUtils.getDeviceLevel(application).name
                jsTemplate.put("device", deviceModel)
                jsTemplate.put("startUpDuration", ""+GZLMiniAppTrackUtils.getStartUpDuration(miniApp.getMiniAppId()))
                jsTemplate.put("launchType", if (GZLMiniAppTrackUtils.isCached(miniApp.getMiniAppId())) "cached" else "uncached")
                jsTemplate.put("debugLangOn", ""+GZLWrapper.isOverseasEnv())
                // Fetches the mini app's page stack, creating one if none exists, so a referrer
                // can always be read.
                val stackByInstanceId= MiniAppStackUtil.getOrCreate(miniApp.getMiniAppId(),miniApp.getEntryPath())
                jsTemplate.put("referrer", stackByInstanceId.getPreviousPagePath())
                jsTemplate.put("time", ""+GZLMiniAppTrackUtils.getStartTime(miniApp.getMiniAppId()))
                jsTemplate.put("eventIdentifier", miniApp.traceId)
                val mergeConfigMap: Map<String, Any>? = fetchPlatformConfig()
                if (null != mergeConfigMap) {
                    val themeInfo: String = JSON.toJSONString(mergeConfigMap)
                    // Double quotes become single quotes before insertion, so {"a":1} goes in as
                    // {'a':1}.
                    jsTemplate.put("themeInfo", themeInfo.replace("\"", "'"))
                }
                val isExperience = miniApp.getLaunchBundle()?.getBoolean("isExperience", false)
                // A missing bundle or a missing key both end as "false"; only a stored true gives
                // "true".
                jsTemplate.put("rateOn", (isExperience == true).toString())
                return jsTemplate.getResult()
            }
        }
    }

    private fun fetchPlatformConfig(): Map<String, Any>? {
        // If no service is registered, the nullable cast gives null and this returns null rather
        // than throwing.
        val configService = MicroServiceManager.getInstance()
            .findServiceByInterface(
                AbsPlatformConfigService::class.java.name
            ) as AbsPlatformConfigService?
        return configService?.getConfigMap(miniApp.getMiniAppId(),miniApp.getAppAlias(),miniApp.getScene())
    }
}
