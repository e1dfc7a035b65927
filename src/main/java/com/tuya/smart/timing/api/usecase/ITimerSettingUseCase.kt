/*
 * Declares the contract of a timer settings use case. ICallback receives timer changes, command
 * results, errors, support checks and start and completion signals. IRepository supplies device,
 * group, product, schema and timezone data and runs the asynchronous timer operations, each of
 * which reports back through an ITuyaSmartResultCallback. The generic callback methods accept any
 * AlarmTimerBean subtype.
 */
package com.tuya.smart.timing.api.usecase

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import unnamed.TimerAction

/**
 * Timer 定时器
 *
 */
interface ITimerSettingUseCase {

    interface ICallback {

        fun onDeviceReady(device: DeviceBean)

        fun <D : AlarmTimerBean> onTimerToggled(data: D)

        fun <D : AlarmTimerBean> onTimerAdded(data: D)

        fun <D : AlarmTimerBean> onTimerUpdated(data: D)


        fun <D : AlarmTimerBean> onTimerRemoved(data: D)

        /**
         * Reports the outcome of one timer command with the TimerAction that produced it; the
         * device id and timer bean may be null.
         */
        fun onCommandResult(
            code: Int,
            msg: String?,
            action: TimerAction,
            devId: String?,
            alarmTimerBean: AlarmTimerBean?
        )

        fun error(code: String?, detail: String)

        fun onSupportChecked(support: Boolean)

        fun onStarted()

        fun onCompleted()


    }

    interface IRepository {

        fun getTimezoneId(): String

        fun getSchema(id: String): MutableMap<String, SchemaBean>?

        fun getDeviceBean(id: String): DeviceBean?

        fun getBleManager(): IThingBleManager

        fun findGroup(groupId: Long): GroupBean?

        fun getProductBean(id: String?): ProductBean?

        fun setTimezone(timezoneId: String, callback: ITuyaSmartResultCallback<Boolean>?)

        fun deleteTimer(devId: String, timerId: String, callback: ITuyaSmartResultCallback<Boolean>)
        fun clearTimers(devId: String, callback: ITuyaSmartResultCallback<Boolean?>)

        /**
         * timerIds may be null, and the result arrives as a BleTimerUTCBean.
         */
        fun syncTimers(
            devId: String,
            timerIds: List<String>?,
            callback: ITuyaSmartResultCallback<BleTimerUTCBean>
        )

        /**
         * Add and update take a TuyaTimerBuilder rather than a device id; add yields a String
         * result, while update yields a Boolean.
         */
        fun addTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<String>)

        fun updateTimer(builder: TuyaTimerBuilder, callback: ITuyaSmartResultCallback<Boolean>)

    }
}
