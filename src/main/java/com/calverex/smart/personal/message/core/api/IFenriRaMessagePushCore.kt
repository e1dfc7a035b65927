/*
 * Declares the reminder-center operations: paged and per-device lookup of warning devices, saving
 * notice rules, unread and alarm count queries, server configuration, and per-PushType reminder
 * settings. Every method is asynchronous and reports through a listener or callback instead of a
 * return value. onDestroy is the teardown hook.
 */
package com.calverex.smart.personal.message.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.AlarmTimesCount
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType
import java.util.ArrayList

/**
 * 提醒中心
 */
interface IFenriRaMessagePushCore {
    /**
     * 分页查询
     */
    fun queryWarnDevicePage(gid: String, serverType: String, pageNo: Int, pageSize: Int, listener: Business.ResultListener<WarnDeviceBean>)

    /**
     * 根据 id 查询设备告警
     */
    fun queryWarnDeviceConfigs(gid: String, serverType: String, deviceId: String, listener: Business.ResultListener<ArrayList<WarnDeviceConfig>>)

    /**
     * The two PushType members use IThingDataCallback and accept a null callback, while the other
     * query and save methods take a non-null Business.ResultListener.
     */
    fun queryAlarmRemind(pushType: PushType, callback: IThingDataCallback<AlarmRemindBean>?)

    /**
     * noRepeatRemindDuration is a plain Int with no unit or range given in this signature, so
     * callers must match whatever the implementation expects.
     */
    fun setNonRepeatRemindByType(pushType: PushType, noRepeatRemindDuration: Int, callback: IThingDataCallback<Boolean>?)

    /**
     * 保存提醒规则
     * @param noticeRuleList 提醒的设备规则
     */
    fun saveWarnNoticeRule(noticeRuleList: WarnNoticeExpr, listener: Business.ResultListener<Boolean>)

    /**
     * 获取未读告警数量
     */
    fun getUnreadCount(gid: String, listener: Business.ResultListener<Int>)

    /**
     * 获取服务器设置
     * @param gid 群组 id
     * @param serverType 服务器类型
     */
    fun getServerConfig(gid: String, serverType: String, listener: Business.ResultListener<String>)

    fun onDestroy()
    /**
     * 获取所有提醒统计数
     * @param notificationType 提醒类型
     */
    fun queryAlarmTimesCount(notificationType: String, listener: Business.ResultListener<AlarmTimesCount>)

    /**
     * 获取统计数
     */
    fun queryAlarmTimes(listener: Business.ResultListener<AlarmTimesCount>)
}
