/*
 * Gives callers an IThingSecurityResultCallback interface over AlarmBusiness. Each method passes a
 * Business.ResultListener whose failure branch forwards only errorCode and errorMsg from the
 * response, and whose success branch forwards the returned data unchanged. getAlarmInfo is the
 * only combined call: it packs a message-list request and an action-state request into one batch
 * request, and parseAlarmData merges the replies into one AlarmDetailBean. The single
 * AlarmBusiness is created with the model, and onDestroy passes cancellation on to it.
 */
package com.calverex.security.base.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmDetailBean
import com.calverex.security.alarm.bean.AlarmMessageBean
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.security.alarm.enums.AlarmType
import com.calverex.security.base.businees.AlarmBusiness
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.bean.ApiBean
import com.calverex.smart.android.network.bean.ApiResponeBean
import com.calverex.smart.android.network.http.BusinessResponse

class AlarmModel(context: Context) : BaseModel(context) {

    /**
     * Every call goes through ?., so if this field were null the request would be skipped and the
     * callback would never fire; the field is assigned only here.
     */
    private var mBusiness: AlarmBusiness? = AlarmBusiness()

    /**
     * 批量获取状态
     * @param homeId Long
     * @return ApiBean
     */
    private fun actionList(homeId: Long): ApiBean {
        // Builds the same request as AlarmBusiness.getAlarmConfigInfoWithHomeId, but wraps it in
        // an ApiBean for the batch call instead of sending it.
        val apiParams = ApiParams(AlarmBusiness.THING_SECURITY_ALARM_ACTION_GET, "1.0")
        apiParams.setGid(homeId)
        return ApiBean(apiParams)
    }

    /**
     * 批量获取报警消息
     * @param homeId Long
     * @return ApiBean
     */
    private fun messageListBean(homeId: Long): ApiBean {
        val apiParams = ApiParams(AlarmBusiness.THING_SECURITY_ALARM_OPEN_LIST, "1.0")
        apiParams.setGid(homeId)
        // fastjson turns the fixed int array into the text "[1,4]", so the batched message list
        // always asks for those two states and never a value chosen by the caller.
        apiParams.putPostData("states", JSON.toJSONString(intArrayOf(1, 4)))
        return ApiBean(apiParams)
    }


    /**
     * 解析数据
     * @param apiResponeBeans ArrayList<ApiResponeBean>?
     */
    private fun parseAlarmData(apiResponeBeans: ArrayList<ApiResponeBean>?, callback: IThingSecurityResultCallback<AlarmDetailBean>) {
        // With a null list the method reports a bean holding only its defaults and returns early.
        if (apiResponeBeans == null) {
            callback.onSuccess(AlarmDetailBean())
            return
        }
        // Each reply is matched on its a field against the endpoint names. Replies with any other
        // name are ignored, and a later reply with the same name overwrites an earlier one.
        val bean = AlarmDetailBean()
        for (apiResponeBean in apiResponeBeans) {
            when (apiResponeBean.a) {
                AlarmBusiness.THING_SECURITY_ALARM_ACTION_GET -> {
                    // A null or empty result leaves that field at the AlarmDetailBean default. For
                    // example, if the list reply is empty but the action reply is not, actionBean
                    // is filled and alarmMessages keeps its default.
                    if (!apiResponeBean.result.isNullOrEmpty()) {
                        bean.actionBean = JSON.parseObject(apiResponeBean.result, AlarmActionResultBean::class.java)
                    }
                }
                AlarmBusiness.THING_SECURITY_ALARM_OPEN_LIST -> {
                    if (!apiResponeBean.result.isNullOrEmpty()) {
                        bean.alarmMessages = JSON.parseArray(apiResponeBean.result, AlarmMessageBean::class.java)
                    }
                }
            }
        }
        // This path always ends in onSuccess, even when no reply matched; failures reach the
        // caller only through the listener's onFailure.
        callback.onSuccess(bean)
    }

    /**
     * 撤销报警
     * @param homeId Long
     * @param value Int 要更新的状态 AlarmAction
     * @param callback IThingSecurityResultCallback<Boolean>
     */
    fun cancelAlarm(homeId: Long, value: Int, callback: IThingSecurityResultCallback<Boolean>) {
        // The caller's value is passed through unchanged as the new action state.
        mBusiness?.updateAlarmActionWithHomeId(homeId, value, object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse?, data: Boolean?, message: String?) {
                // When the response is null, both error fields arrive as null, and the listener's
                // message argument is dropped.
                callback.onFailure(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: Boolean?, message: String?) {
                callback.onSuccess(data)
            }
        })
    }

    /**
     * 禁用报警声音
     * @param homeId Long
     * @param callback IThingSecurityResultCallback<Boolean>
     */
    fun disableAlarmVoice(homeId: Long, callback: IThingSecurityResultCallback<Boolean>) {
        // Sends the fixed state 11; enableAlarmVoice differs only in sending 10.
        mBusiness?.updateAlarmActionWithHomeId(homeId, 11, object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse?, data: Boolean?, message: String?) {
                callback.onFailure(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: Boolean?, message: String?) {
                callback.onSuccess(data)
            }
        })
    }

    /**
     * 开启报警声音
     * @param homeId Long
     * @param callback IThingSecurityResultCallback<Boolean>
     */
    fun enableAlarmVoice(homeId: Long, callback: IThingSecurityResultCallback<Boolean>) {
        mBusiness?.updateAlarmActionWithHomeId(homeId, 10, object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse?, data: Boolean?, message: String?) {
                callback.onFailure(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: Boolean?, message: String?) {
                callback.onSuccess(data)
            }
        })
    }

    /**
     * 获取当前报警状态
     * @param homeId Long
     * @param callback IThingSecurityResultCallback<AlarmActionResultBean>
     */
    fun getAlarmConfigInfoWithHomeId(homeId: Long, callback: IThingSecurityResultCallback<AlarmActionResultBean>) {
        mBusiness?.getAlarmConfigInfoWithHomeId(homeId, object : Business.ResultListener<AlarmActionResultBean> {
            override fun onFailure(response: BusinessResponse?, data: AlarmActionResultBean?, message: String?) {
                callback.onFailure(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: AlarmActionResultBean?, message: String?) {
                callback.onSuccess(data)
            }
        })
    }

    /**
     * 获取报警相关信息 （当前报警状态  报警消息列表等）
     * @param homeId Long
     * @param callback IThingSecurityResultCallback<AlarmDetailBean>
     */
    fun getAlarmInfo(homeId: Long, callback: IThingSecurityResultCallback<AlarmDetailBean>) {
        // The message list is added before the action state, but parseAlarmData matches replies by
        // name, so the order of replies does not affect the result.
        val apis: MutableList<ApiBean> = ArrayList()
        apis.add(messageListBean(homeId))
        apis.add(actionList(homeId))
        mBusiness?.getAlarmInfo(homeId, apis, object : Business.ResultListener<ArrayList<ApiResponeBean>> {
            override fun onFailure(response: BusinessResponse?, data: ArrayList<ApiResponeBean>?, message: String?) {
                callback.onFailure(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: ArrayList<ApiResponeBean>?, message: String?) {
                // A null reply list is still reported as success, carrying a default
                // AlarmDetailBean.
                parseAlarmData(data, callback)
            }
        })
    }

    override fun onDestroy() {
        // Cancellation of requests started through this model is left to AlarmBusiness.cancelAll.
        mBusiness?.cancelAll()
    }

    /**
     * 转告警为提醒
     * @param homeId Long
     * @param alarmId String
     * @param callback IThingSecurityResultCallback<Boolean>
     */
    fun sendAlarmToMonitorCenterWithHomeId(homeId: Long, alarmId: String, callback: IThingSecurityResultCallback<Boolean>) {
        // Only the id is forwarded; AlarmBusiness fixes the state it sends at 4.
        mBusiness?.sendAlarmToMonitorCenterWithHomeId(homeId, alarmId, object : Business.ResultListener<Boolean> {
            override fun onFailure(response: BusinessResponse?, data: Boolean?, message: String?) {
                callback.onFailure(response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: Boolean?, message: String?) {
                callback.onSuccess(data)
            }
        })
    }

    /**
     * 触发报警
     * @param homeId Long
     * @param type AlarmType
     * @param callback IThingSecurityResultCallback<Boolean>
     */
    fun triggerAlarm(homeId: Long, type: AlarmType, callback: IThingSecurityResultCallback<Boolean>) {
        // The enum is reduced to its Int value before it reaches the request.
        mBusiness?.triggerAlarm(homeId, type.value, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback.onFailure(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback.onSuccess(bizResult)
            }
        })
    }
}
