/*
 * Supplies one JS loadable built from the bundled asset gzlStaticConstant.js. Its placeholders are
 * filled from device info, safe insets, system info, the container version, the environment tag
 * and two pipeline feature flags. The constant environment is initialised on first use inside the
 * loadable, and the derived values are read from it once per loadable.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.AssetJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsTemplate
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.MicroContext

class CommonJsArtifact : SingleJsArtifact {

    private fun createStaticConstantLoadable(jsPipeline: JsPipeline): JsLoadable {
        // A fresh anonymous loadable is made on every collectLoadables call, so its cached values
        // belong to that call and are not shared between pipelines.
        return object: AssetJsLoadable("mini_app_js/gzlStaticConstant.js") {

            /**
             * init runs with MicroContext.b() the first time deviceInfo, safeInsets or systemInfo
             * is read, which happens in transformRawContent.
             */
            private val constantEnvLazy = lazy { GZLConstantEnv.getInstance().also { it.init(MicroContext.b()) } }

            private val constantEnv by constantEnvLazy

            private val deviceInfoLazy = lazy { constantEnv.deviceInfo }

            private val deviceInfo by deviceInfoLazy

            private val safeInsetsLazy = lazy { constantEnv.safeInsets }

            private val safeInsets by safeInsetsLazy

            /**
             * Each of these lazies is computed at most once per loadable, so repeated
             * transformRawContent calls on the same loadable reuse the first values.
             */
            private val systemInfoLazy = lazy { constantEnv.getSystemInfo(null) }

            private val systemInfo by systemInfoLazy

            override fun transformRawContent(rawContentString: String): String? {
                val template = JsTemplate(rawContentString)
                template.put("platform", deviceInfo.platform)
                // Numbers become strings by interpolation; for example, a pixel ratio of 2.75 is
                // put as "2.75".
                template.put("pixelRatio", "${deviceInfo.pixelRatio}")
                template.put("safeTop", "${safeInsets.top}")
                template.put("safeLeft", "${safeInsets.left}")
                template.put("safeRight", "${safeInsets.right}")
                template.put("safeBottom", "${safeInsets.bottom}")
                // Single quotes in free-text values are escaped with a backslash, presumably
                // because the template places them inside single-quoted JS strings; a name like
                // "O'Brien" becomes "O\'Brien".
                template.put("language", systemInfo.language.replace("'", "\\'"))
                template.put("systemVersion", systemInfo.systemVersion)
                template.put("brand", systemInfo.brand.replace("'", "\\'"))
                template.put("containerVersion", GZLMiniAppVersion.getContainerVersion())
                template.put("appName", systemInfo.appName.replace("'", "\\'"))
                template.put("appVersion", systemInfo.appVersion)
                template.put("appIcon", systemInfo.appIcon)
                template.put("timeZone", systemInfo.timeZone.replace("'", "\\'"))
                template.put("countryCode", systemInfo.countryCode)
                // A null environment tag is put as an empty value rather than the text "null".
                template.put("regionCode", GZLWrapper.getEnvTag() ?: "")
                template.put("isPreload", "true")
                // Feature flags are put as "true" or "false", with false used when the pipeline
                // lacks the feature.
                template.put("isEagerInit", "${jsPipeline.getFeature("eagerInitJsFramework", false)}")
                template.put("isChannelSupportRawData", "${jsPipeline.getFeature("useRawDataChannel", false)}")
                return template.getResult()
            }
        }
    }

    /**
     * This is always a single-element list.
     */
    override fun collectLoadables(jsPipeline: JsPipeline): List<JsLoadable> {
        return listOf(createStaticConstantLoadable(jsPipeline))
    }
}
