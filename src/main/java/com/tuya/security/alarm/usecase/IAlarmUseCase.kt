/*
 * Declares the contract for an alarm use case that a screen drives through execute, setEnabled,
 * load, deleteAlarms and close, backed by an IRepository. None of these methods returns a value,
 * so outcomes are reported back to the caller through ICallback. Extending LifecycleObserver lets
 * an implementation be added to a Lifecycle so that destroy runs on ON_DESTROY.
 */
package com.tuya.security.alarm.usecase

import androidx.lifecycle.LifecycleObserver
import com.calverex.security.alarm.bean.AlarmActionBean
import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmDetailBean
import com.calverex.security.alarm.bean.AlarmMessageBean
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.security.alarm.enums.CancelAlarmAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

interface IAlarmUseCase : LifecycleObserver {


    interface ICallback {

        fun onStart()

        fun onSuccess(success: Boolean)

        fun error(code: String?, detail: String)

        fun onRefresh()

        fun onResult(actionData: AlarmActionResultBean)

        fun onMessages(meesageList: List<AlarmMessageBean>)

        fun onEnabled(b:Boolean)

        // 设置开
        fun onToggle(on:Boolean)

        fun onActionUpdated(enable: Boolean, actionData: AlarmActionBean?)

        fun onActionChanged(enable: Boolean, actionData: AlarmActionBean?)
        
        /**
         * time is 0 when a caller passes only cutDown; implementations inherit this default and
         * cannot declare a different one.
         */
        fun cutDownBeforeSendMonitor(cutDown: Boolean, time: Long = 0L)
    }

    /**
     * Data access for the use case; each call reports its outcome through the given result
     * callback rather than a return value, and deleteByIds takes every id in a single string.
     */
    interface IRepository {
        fun deleteByIds(ids: String, callback: IThingSecurityResultCallback<Boolean>)
        fun queryDetail(callback: IThingSecurityResultCallback<AlarmDetailBean>)
        fun queryActionResult(callback: IThingSecurityResultCallback<AlarmActionResultBean>)
        fun setEnabled(on:Boolean, callback: IThingSecurityResultCallback<Boolean>)
        fun execute(action: CancelAlarmAction, callback: IThingSecurityResultCallback<Boolean>)
    }

    fun execute(action: CancelAlarmAction)


    fun setEnabled(on:Boolean)

    /**
     * 加载告警数据
     */
    fun load()

    fun deleteAlarms(ids: String)

    /**
     * destroy runs automatically only if the implementation is registered as an observer on a
     * Lifecycle; close has no such hook and must be called directly.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy()

    fun close()
}
