package com.calverex.security.alarm.usecase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.calverex.security.alarm.bean.AlarmActionBean
import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmDetailBean
import com.calverex.security.alarm.bean.AlarmMessageBean
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.security.alarm.enums.CancelAlarmAction

/**
 * Lifecycle-aware, so destroy runs on ON_DESTROY once this is registered as an observer.
 */
interface IAlarmUseCase : LifecycleObserver {


    /**
     * Results reach the ICallback methods, such as onActionLoaded, not a return value.
     */
    fun fetchAlarmActions()

    fun cancelAlarm(action: CancelAlarmAction)

    fun setAlarmVoice(open: Boolean)

    /**
     * Follows the repository format: many ids in one string, split by the separator given in
     * IRepository.deleteAlarms.
     */
    fun deleteAlarms(alarmIds: String)

    /**
     * Refreshes the alarm state held by this use case.
     */
    fun refreshAlarmStatus()

    /**
     * 将内部持有的列表资源释放下，防止大量 alarm
     * 所带来的可能引起的内存问题
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy()

    /**
     * The data layer behind the use case; every call reports through IThingSecurityResultCallback.
     */
    interface IRepository {
        /**
         * API 设置告警语音
         * @param open  是否打开语音提示
         */
        fun updateAlarmSwitch(open: Boolean, callback: IThingSecurityResultCallback<Boolean>)

        /**
         * API 获取布撤防中的动作列表
         *
         */
        fun fetchActionList(resultCallback: IThingSecurityResultCallback<AlarmActionResultBean>)

        /**
         * 批量删除告警信息
         * @param alarmIds  告警 Id 列表，以 ；隔开
         */
        fun deleteAlarms(alarmIds: String, callback: IThingSecurityResultCallback<Boolean>)

        /**
         * cancel/dismiss alarm
         */
        fun cancelAlarmAction(action: CancelAlarmAction, callback: IThingSecurityResultCallback<Boolean>)

        // The result bundles the action result and the message list, and either may be null.
        fun fetchAlarmDetail(callback: IThingSecurityResultCallback<AlarmDetailBean>)
    }


    /**
     * Feeds results to the UI layer.
     */
    interface ICallback {
        /**
         * call back a result @param success if the caller want to know if the invoking is succeed
         */
        fun onResult(success: Boolean)

        /**
         * Got the action component
         */
        fun onActionLoaded(actionData: AlarmActionResultBean)

        /**
         * Got the message list
         */
        fun onMessagesLoaded(meesageList: List<AlarmMessageBean>)

        /**
         * The alarm is cut down
         */
        fun cutDownBeforeSendMonitor(cutDown: Boolean, time: Long = 0)

        /**
         * The alarm is cancelled
         */
        fun onCancelled()

        /**
         * complete
         */
        fun onComplete()

        /**
         * on alarm voice switch changed
         */
        fun onActionSwitched(enable: Boolean, actionData: AlarmActionBean?)


        /**
         * Has the same arguments as onActionSwitched and reports an update of the action.
         */
        fun onActionUpdated(enable: Boolean, actionData: AlarmActionBean?)

        /**
         * On error
         */
        fun error(code: String?, detail: String)


        /**
         * Takes whether the alarm is now on.
         */
        fun onAlarmStateChanged(on: Boolean)


        /**
         * Takes whether the alarm voice is now open.
         */
        fun onVoiceChanged(open: Boolean)
    }
}
