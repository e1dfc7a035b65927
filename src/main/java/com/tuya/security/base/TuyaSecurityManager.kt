/*
 * Process-wide entry point for home security alarm calls. Each method forwards its home id and
 * callback to one ArmedAlarmPresenter, which is built lazily over an AlarmModel using the SDK's
 * application. Registered as a lifecycle observer, the class destroys and drops that presenter on
 * ON_DESTROY, and the next call builds a fresh one.
 */
package com.tuya.security.base

import androidx.lifecycle.LifecycleObserver

import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmDetailBean
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.security.alarm.listener.ThingSecurityAlarmListener
import com.tuya.security.base.presenter.ArmedAlarmPresenter
import com.calverex.smart.sdk.ThingSdk

import com.calverex.security.alarm.enums.CancelAlarmAction
import com.calverex.security.base.model.AlarmModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

/**
 * <p>首次通过getPresenter 方法调用的时候创建对应Presenter。
 * 该类的单例Presenter在ON_DESTROY的时候会置空
 * 当从TuyaSecurityManager外部调用的时候传入如下：
 * -- 当使用Application外部获取时：TuyaSecurityManager.getInstance().`function`
 *  当使用Application内部获取时：TuyaSecurityManager.getInstance().registerAlarmListener(id,this)
 *
 */
class TuyaSecurityManager : LifecycleObserver {

    companion object {
        /**
         * Created eagerly when the companion initialises, and shared by every caller.
         */
        private val instance : TuyaSecurityManager = TuyaSecurityManager()
        fun getInstance():TuyaSecurityManager{
            return instance
        }
    }

    private var presenter: ArmedAlarmPresenter? = null


    /**
     * Passes the home id, the cancel action and the callback on to the presenter's setAlarmAction.
     */
    fun executeAction(homeId: Long,action: CancelAlarmAction, callback: IThingSecurityResultCallback<Boolean>){
        getPresenter()?.setAlarmAction(homeId,action,callback)
    }

    /**
     * 主动获取布防状态
     * @param homeId Long
     */
    fun fetchArmedState(homeId: Long) {
        // Forwards the home id to the presenter's turnOffAlarmVoice and returns nothing.
        getPresenter()?.turnOffAlarmVoice(homeId)
    }

    /**
     * 主动获取报警状态
     * @param homeId Long
     */
    fun fetchAlarmState(homeId: Long) {
        // Forwards the home id to the presenter's turnOnAlarmVoice; no callback is passed.
        getPresenter()?.turnOnAlarmVoice(homeId)
    }

    /**
     * 获取执行Action之后的状态
     * @param homeId Long
     * @param callback IThingSecurityResultCallback<AlarmActionResultBean>
     */
    fun getAlarmResult(homeId: Long, callback: IThingSecurityResultCallback<AlarmActionResultBean>){
        getPresenter()?.getAlarmActionResult(homeId, callback)
    }

    /**
     * 获取当前报警详情
     * @param homeId Long 家庭ID
     * @param callback IThingSecurityResultCallback<AlarmDetailBean>
     */
    fun getAlarmDetail(homeId: Long, callback: IThingSecurityResultCallback<AlarmDetailBean>){
        getPresenter()?.getAlarmDetail(homeId,callback)
    }

    /**
     * 获取Presenter，不存在时创建
     * @return ArmedAlarmPresenter
     */
    fun getPresenter(): ArmedAlarmPresenter? {
        // Never returns null: a missing presenter is built and stored first, so the ?. calls in
        // this class always reach one.
        return presenter ?: ArmedAlarmPresenter(AlarmModel(ThingSdk.getApplication())).also { presenter = it }
    }

    /**
     * 监听布撤防,警报相关
     * @param homeId Long
     * @param listener ThingSecurityAlarmListener
     */
    fun registerAlarmListener(homeId: Long, listener: ThingSecurityAlarmListener){
        getPresenter()?.bindAlarmListener(homeId,listener)
    }

    /**
     * 结束报警
     * @param homeId Long
     * @param alarmId String
     * @param callback IThingSecurityResultCallback<Boolean>
     */
    fun dismissAlarm(homeId: Long,alarmId: String,callback: IThingSecurityResultCallback<Boolean>){
        getPresenter()?.acknowledgeAlarm(homeId, alarmId,callback)
    }
    /**
     * 移除布撤防,警报监听
     * @param listener ThingSecurityAlarmListener
     */
    fun unregisterAlarmListener(listener: ThingSecurityAlarmListener){
        // If onDestroy has dropped the presenter, this builds a new one and removes the listener
        // from it.
        getPresenter()?.removeListener(listener)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // getPresenter builds a presenter here if none exists, so ON_DESTROY always destroys one
        // before the field is cleared.
        getPresenter()?.onDestroy()
        presenter = null
    }
}
