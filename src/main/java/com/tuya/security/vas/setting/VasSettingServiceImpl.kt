/*
 * Opens value-added security screens by handing named routes to UrlRouter. The alarm platform
 * route gets a bundle holding the skill name and a config name chosen by skill, while the other
 * three routes take only the context.
 */
package com.tuya.security.vas.setting

import com.calverex.security.vas.setting.api.VasSettingService
import android.content.Context
import unnamed.BundleUtils
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder

class VasSettingServiceImpl : VasSettingService() {

    override fun gotoAlarmPlatform(context: Context, skillName: String) {
        // Each known skill maps to its own config name, for example
        // PROFESSIONAL_MONITORING_NL_SERVICE to nl_mc_config.
        val extra = when (skillName) {
            "PROFESSIONAL_MONITORING_NL_SERVICE" ->
                BundleUtils.bundleOf("skillName" to skillName, "configName" to "nl_mc_config")
            "PROFESSIONAL_MONITORING_STATION_SERVICE" ->
                BundleUtils.bundleOf("skillName" to skillName, "configName" to "homesecurity_mc_config")
            else -> null
        }
        // Any other skill name leaves extra null, so nothing is routed and the call returns
        // quietly.
        extra?.run {
            UrlRouter.execute(UrlRouter.buildRequest(context, "GotoSecurityAlarmPlatformRouter", this))
        }
    }

    override fun gotoEmergencyContact(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "AlarmPlatformEmergencyContactRouter"))
    }

    override fun gotoHomeHostingService(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "GotoHomeHostingServiceRouter"))
    }

    override fun gotoSecuritySkillConfig(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "GotoSecuritySkillConfigRouter"))

    }
}
