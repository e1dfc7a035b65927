/*
 * Declares the no-disturb rule operations: turning the feature on or off, adding, updating,
 * listing and deleting rules, and listing affected devices, all reported asynchronously through
 * IThingDataCallback.
 */
package com.calverex.smart.personal.message.core.api

import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean
import java.util.ArrayList

/**
 * Times, device ids and loops travel as single strings rather than lists. Both add methods report
 * a Long, the same type as the ids that updateNoDisturbRule and deleteNoDisturbRule take. The two
 * query methods differ in whether a null callback is allowed.
 */
interface IFenriRaMessageSettingCore {

    /**
     * 更新免打扰状态
     */
    fun setNoDisturbEnabled(open: Boolean, callback: IThingDataCallback<Boolean>?)

    /**
     * 更新免打扰规则
     */
    fun updateNoDisturbRule(nodisturbAlarmId: Long,
                            mStartTime: String?,
                            mEndTime: String?,
                            devIds: String?,
                            loops: String?,
                            callback: IThingDataCallback<Boolean>?)

    /**
     * 获取免打扰列表
     */
    fun queryNoDisturbAlarms(callback: IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>)

    /**
     * 获取免打扰设备列表
     */
    fun queryNoDisturbDevices(callback: IThingDataCallback<ArrayList<NodisturbDevicesBean>>?)

    /**
     * 删除一条免打扰规则
     */
    fun deleteNoDisturbRule(id: Long, callback: IThingDataCallback<Boolean>?)

    /**
     * 删除免打扰规则
     */
    fun deleteAllNoDisturbRules(callback: IThingDataCallback<Boolean>?)

    /**
     * 添加免打扰
     */
    fun addNoDisturbRule(startTime: String?, endTime: String?, devIds: String?, callback: IThingDataCallback<Long>?)

    /**
     * 添加免打扰
     */
    fun addNoDisturbRuleByLoops(startTime: String?, endTime: String?, devIds: String?, loops: String?, callback: IThingDataCallback<Long>?)
}
