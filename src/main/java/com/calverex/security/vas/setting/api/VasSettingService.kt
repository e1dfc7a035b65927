package com.calverex.security.vas.setting.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

/** Opens the home-security value-added service pages: cloud storage, contacts, hosting, skills. */
abstract class VasSettingService : MicroService() {

    abstract fun gotoCloudStoragePage(context: Context)

    abstract fun gotoAlarmPlatform(context: Context, skillName: String)

    abstract fun gotoEmergencyContact(context: Context)

    abstract fun gotoHomeHosting(context: Context)

    abstract fun gotoSecuritySkillConfig(context: Context)

    /** The older security page's name for [gotoEmergencyContact]. */
    open fun openContact(context: Context) = gotoEmergencyContact(context)

    /** The older security page's name for [gotoAlarmPlatform]: the monitoring service of that skill. */
    open fun openSaService(context: Context, skillName: String) = gotoAlarmPlatform(context, skillName)

    /** The older security page's name for [gotoHomeHosting]. */
    open fun openHsService(context: Context) = gotoHomeHosting(context)

    /** The older security page's name for [gotoSecuritySkillConfig]: its service card opens the security skill's settings. */
    open fun openServiceSetting(context: Context) = gotoSecuritySkillConfig(context)

    /** The armed home page's name for [gotoSecuritySkillConfig]: its setup card opens the security skill's settings. */
    open fun openSettings(context: Context) = gotoSecuritySkillConfig(context)
}
