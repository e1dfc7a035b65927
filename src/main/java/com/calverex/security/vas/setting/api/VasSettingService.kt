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
}
