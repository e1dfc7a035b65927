/*
 * Wraps each alarm endpoint in a method that builds an ApiParams with the endpoint name from the
 * companion object and version "1.0", tags it with the home id through setGid, and adds any post
 * data. It then hands the params to asyncRequest when one object is expected, or to asyncArrayList
 * when a list is expected, along with the result class. Results come back only through the
 * caller's ResultListener. The same endpoint names are reused by AlarmModel to build batched
 * sub-requests and to match their replies.
 */
package com.calverex.security.base.businees

import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmMessageBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.bean.ApiBean
import com.calverex.smart.android.network.bean.ApiResponeBean

/**
 * 警告相关业务类
 * @constructor Create empty Alarm business
 */
class AlarmBusiness : Business() {

    /**
     * AlarmModel reuses ACTION_GET and OPEN_LIST in two places: to build sub-requests for the
     * batch call and to recognise each reply by its name. Changing either value therefore changes
     * both the request and the matching.
     */
    companion object {

        /**
         * 触发报警
         */
         @JvmStatic
         val THING_SECURITY_TASK_ALARM_START = "thing.m.security.alarm.sos.init";

        /**
         * 获取当前报警状态
         */
         @JvmStatic
         val THING_SECURITY_ALARM_ACTION_GET = "thing.m.security.alarm.action.get";

        /**
         * 更新报警动作状态
         */
         @JvmStatic
         val THING_SECURITY_ALARM_ACTION_UPDATE = "thing.m.security.alarm.action.update";

        /**
         * 获取报警消息列表
         */
         @JvmStatic
         val THING_SECURITY_ALARM_OPEN_LIST = "thing.m.security.alarm.list.get";

        /**
         * 批量获取报警信息
         */
         @JvmStatic
         val THING_SECURITY_ALARM_INFO = "thing.m.api.batch.invoke";

        /**
         * 转告警为提醒.
         */
          @JvmStatic
          val THING_SECURITY_ALARM_STATE_UPDATE = "thing.m.security.alarm.action.dispatch";
    }

    /**
     * 获取当前报警状态
     * @param homeId Long
     * @param listener ResultListener<AlarmActionResultBean>
     */
    fun getAlarmConfigInfoWithHomeId(homeId: Long, listener: ResultListener<AlarmActionResultBean>) {
        // No post data is added, so the request carries only the endpoint name, the version and
        // the home id, and the reply is parsed as a single AlarmActionResultBean.
        val apiParams = ApiParams(THING_SECURITY_ALARM_ACTION_GET, "1.0")
        apiParams.setGid(homeId)
        asyncRequest(apiParams, AlarmActionResultBean::class.java, listener)
    }


    /**
     * 批量获取报警信息
     * @param homeId Long
     * @param apiBeen List<ApiBean>
     * @param listener ResultListener<ArrayList<ApiResponeBean>>
     */
    fun getAlarmInfo(homeId: Long, apiBeen: List<ApiBean>, listener: ResultListener<ArrayList<ApiResponeBean>>) {
        val apiParams = ApiParams(THING_SECURITY_ALARM_INFO, "1.0")
        // The sub-requests travel together under the "apis" key, and the reply is read as a list
        // with one ApiResponeBean per sub-request.
        apiParams.putPostData("apis", apiBeen)
        apiParams.setGid(homeId)
        // Of the methods here, only this one sets sessionRequire to true.
        apiParams.sessionRequire = true
        asyncArrayList(apiParams, ApiResponeBean::class.java, listener)
    }

    /**
     * 获取报警消息列表
     * @param homeId Long
     * @param states String
     * @param listener ResultListener<ArrayList<AlarmMessageBean>>
     */
    fun getAlarmMessageListWithHomeId(homeId: Long, states: String, listener: ResultListener<ArrayList<AlarmMessageBean>>) {
        val apiParams = ApiParams(THING_SECURITY_ALARM_OPEN_LIST, "1.0")
        apiParams.setGid(homeId)
        // The states value is sent exactly as the caller gives it; AlarmModel's batched version
        // sends the JSON array text "[1,4]".
        apiParams.putPostData("states", states)
        asyncArrayList(apiParams, AlarmMessageBean::class.java, listener)
    }

    /**
     * 转告警为提醒
     * @param homeId Long
     * @param alarmId String
     * @param listener ResultListener<Boolean>
     */
    fun sendAlarmToMonitorCenterWithHomeId(homeId: Long, alarmId: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(THING_SECURITY_ALARM_STATE_UPDATE, "1.0")
        apiParams.setGid(homeId)
        // Only one id is sent, under the plural key "alarmIds", and the state is always 4, whereas
        // updateAlarmActionWithHomeId takes its state from the caller.
        apiParams.putPostData("alarmIds", alarmId)
        apiParams.putPostData("state", 4)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 触发报警
     * @param homeId Long 家庭id
     * @param type Int 触发类型 AlarmType
     * @param listener ResultListener<Boolean>
     */
    fun triggerAlarm(homeId: Long, type: Int, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(THING_SECURITY_TASK_ALARM_START, "1.0")
        apiParams.setGid(homeId)
        // The type is the raw Int; AlarmModel passes AlarmType.value here.
        apiParams.putPostData("type", type)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 修改报警动作状态
     * @param homeId Long  家庭id
     * @param state Int  要修改的状态 AlarmAction
     * @param listener ResultListener<Boolean>
     */
    fun updateAlarmActionWithHomeId(homeId: Long, state: Int, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(THING_SECURITY_ALARM_ACTION_UPDATE, "1.0")
        apiParams.setGid(homeId)
        // The state comes from the caller; AlarmModel passes 10, 11 or a value it was given.
        apiParams.putPostData("state", state)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }
}
