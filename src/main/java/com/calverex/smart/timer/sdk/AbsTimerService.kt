/*
 * Declares the service contract that timer features use to reach BLE, groups, devices, product
 * schemas, the time zone and device timers. Synchronous lookups return values directly, and
 * several of them may return null. Timer queries, support checks and timer changes return nothing
 * and deliver results through an IFenriRaResultCallback. ThingTimerService implements this
 * contract.
 */
package com.calverex.smart.timer.sdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.api.service.MicroService
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback

abstract class AbsTimerService:MicroService() {
    /**
     * Unlike the lookups below, this return type is non-null, so an implementation must always
     * supply a BLE manager.
     */
    abstract fun getBleManager(): IThingBleManager

    abstract  fun getGroupBean(groupId: Long): GroupBean?

    abstract   fun getDevice(id: String): IThingDevice?

    abstract    fun getProductBean(productId: String?): ProductBean?

    abstract    fun getSchemaMap(id: String): Map<String, SchemaBean>?

    abstract   fun queryAlarmTimers(ownerId:String?, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, callback: IFenriRaResultCallback<List<AlarmTimerBean>>)

    /**
     * Read synchronously as a non-null id, while setTimezone reports its outcome only through a
     * callback.
     */
    abstract    fun getTimeZoneId(): String

    /**
     * Both the id list and the callback are nullable here, whereas queryAlarmTimers requires a
     * callback.
     */
    abstract fun queryBleTimerUtc(devId: String, ids: List<String>?, callback: IFenriRaResultCallback<BleTimerUTCBean?>?)

    /**
     * The answer arrives through the listener rather than as a return value, and the listener
     * cannot be null.
     */
    abstract    fun isTimerSupported(devId: String, timerTypeEnum: TimerTypeEnum, listener: IFenriRaResultCallback<Boolean>)

    abstract   fun setTimezone(timezoneId: String, callback: IFenriRaResultCallback<Boolean>?)

    abstract   fun addTimer(builder: TuyaTimerBuilder, callback: IFenriRaResultCallback<Boolean>?)

    /** Changes the builder's timer (its timerId) to the builder's values. */
    abstract   fun updateTimer(builder: TuyaTimerBuilder, callback: IFenriRaResultCallback<Boolean>?)

    /**
     * This overload works from a device id, a timer type and a list of ids with a TimerUpdateEnum
     * instead of a builder, and it reports a Boolean through the optional callback.
     */
    abstract   fun updateTimer(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, ids: List<String>, timerUpdateEnum: TimerUpdateEnum, callback: IFenriRaResultCallback<Boolean>?)

    abstract    fun getDeviceBean(id: String): DeviceBean?

    abstract   fun createTimer(builder: TuyaTimerBuilder, callback: IFenriRaResultCallback<String?>?)

    /**
     * Returns nothing and takes no callback, so callers get no connection result from this method.
     */
    abstract   fun connectBle(builderList: List<BleConnectBuilder>)
}
