package com.calverex.security.vas.setting.alarm_platform

import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.dealercode.repository.request
import com.calverex.security.vas.setting.alarm_platform.bean.McSettingValueBean
import com.calverex.security.vas.setting.alarm_platform.bean.McTypeBean
import com.calverex.security.vas.setting.alarm_platform.business.AlarmPlatformBusiness
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean

/**
 * The alarm platform's settings of a home, as the password and location screens' models ask them:
 * the monitoring centre's type and its codeword; the hosting settings' service and setting steps.
 */
class SettingRepository {
    private val business = AlarmPlatformBusiness()

    suspend fun getMcType(gid: Long): Resource<McTypeBean> =
        request { business.getType(gid, it) }

    /** Saves the monitoring centre's codeword and the user's name under the centre's type. */
    suspend fun saveMcPassword(gid: Long, mcType: Int, password: String, userName: String): Resource<Boolean> =
        request { business.saveCodeword(gid, mcType, password, userName, it) }

    suspend fun getHostingServiceInfo(gid: Long): Resource<HostingServiceBean> =
        request { business.getHostingService(gid, it) }

    /** The setting steps of the centre's type, for the settings' version given. */
    suspend fun getSettingValues(gid: Long, version: String, mcType: Int): Resource<McSettingValueBean> =
        request { business.getSettingStep(gid, version, mcType, it) }
}
