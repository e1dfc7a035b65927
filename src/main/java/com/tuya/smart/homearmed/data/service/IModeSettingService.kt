/*
 * Declares suspend calls for one security mode of a home: writing its entry and exit delays and
 * its per-device settings, and reading back its delay time and device list.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean
import com.calverex.sdk.security.bean.setting.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean
import java.util.ArrayList

/**
 * 安防模式设置 service
 */
interface IModeSettingService : IService {

    /**
     * The entry delay and the exit delay are passed as separate integers for the same mode.
     */
    suspend fun setModeDelay(homeId: Long, mode: String, delay: Int, exitDelay: Int): Resource<Boolean?>

    suspend fun saveModeSettings(homeId: Long, mode: String, settingsList: ArrayList<SaveModeSettingBean>): Resource<Boolean?>

    suspend fun getDelayTime(homeId: Long, mode: String): Resource<DelayTimeBean?>

    suspend fun getModeSettingDevices(homeId: Long, mode: String, ): Resource<ArrayList<ModeSettingDeviceBean?>?>


}
