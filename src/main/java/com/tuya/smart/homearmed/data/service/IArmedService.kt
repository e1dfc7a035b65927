/*
 * Declares suspend calls for setting a home's armed mode and reading its current mode, the devices
 * for a mode, delay dates, armed device ids, home info, bypass details and abnormal data points.
 * Each result is wrapped in Resource.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.calverex.sdk.security.bean.armed.BypassDetailBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.calverex.sdk.security.bean.HomeModeGetBean
import com.calverex.sdk.security.bean.setting.DelayDateBean
import com.calverex.sdk.security.bean.setting.ModeSettingDeviceBean
import java.util.ArrayList

interface IArmedService : IService {

    /**
     * Unlike the Boolean results of the alarm setters, this result carries a String.
     */
    suspend fun setArmedMode(homeId: Long, mode: String): Resource<String>

    suspend fun getHomeMode(homeId: Long): Resource<HomeModeGetBean?>

    suspend fun getModeDevices(homeId: Long, homeMode: String): Resource<ArrayList<ModeSettingDeviceBean?>?>

    suspend fun getDelayDates(homeId: Long): Resource<ArrayList<DelayDateBean?>?>

    suspend fun getArmedDeviceIds(homeId: Long): Resource<ArrayList<String>?>

    suspend fun getHomeInfo(homeId: Long): Resource<HomeInfoBean?>

    /**
     * The only call here keyed by a bypass id instead of a home id.
     */
    suspend fun getBypassDetails(bypassId: Long): Resource<ArrayList<BypassDetailBean?>?>

    suspend fun getDpAbnormals(homeId: Long): Resource<ArrayList<DpAbnormalBean?>?>

}
