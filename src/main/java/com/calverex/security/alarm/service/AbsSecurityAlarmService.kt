/*
 * Declares the alarm service as an abstract MicroService that also fronts the SDK. Subclasses
 * query alarm actions and details, cancel or dismiss alarms, register listeners and start or stop
 * listening. Results come back through IThingSecurityResultCallback rather than return values.
 */
package com.calverex.security.alarm.service

import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmDetailBean
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.security.alarm.enums.CancelAlarmAction
import com.calverex.security.alarm.listener.ISecurityAlarmDataCallback
import com.calverex.security.alarm.listener.ThingSecurityAlarmListener
import com.calverex.smart.api.service.MicroService

/**
 * Description: Alarm service, also as a facade of the sdk
 */
abstract class AbsSecurityAlarmService : MicroService() {

    abstract fun queryAlarmActions(resultCallback: IThingSecurityResultCallback<AlarmActionResultBean>)


    abstract fun queryAlarmDetail(callback: IThingSecurityResultCallback<AlarmDetailBean>)

    /**
     * cancel/dismiss 告警
     */
    abstract fun cancelAlarm(action: CancelAlarmAction, resultCallback: IThingSecurityResultCallback<Boolean>)

    /**
     * Targets a single alarm by id, whereas cancelAlarm takes only a CancelAlarmAction.
     */
    abstract fun dismissAlarm(alarmId: String, resultCallback: IThingSecurityResultCallback<Boolean>)

    /**
     * Registered listeners receive ThingSecurityAlarmListener events until removeAlarmListener
     * drops them.
     */
    abstract fun addAlarmListener(listener: ThingSecurityAlarmListener)

    abstract fun removeAlarmListener(listener: ThingSecurityAlarmListener)

    /**
     * 报警 Service 控制
     */
    abstract fun startListening()

    abstract fun stopListening()

    abstract fun registerDataCallback(callback: ISecurityAlarmDataCallback)
}
