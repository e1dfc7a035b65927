/*
 * Implements AbsTimerService by forwarding every call, with unchanged arguments, to one TimerModel
 * obtained through TimerModel.getInstance. The service keeps no state of its own. Return values,
 * nulls and callback results all come from the model, so any change in behaviour belongs there.
 * onDestroy also forwards to the model, which ties the model's teardown to this service's
 * lifecycle.
 */
package com.calverex.smart.timer.sdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.timing.api.bean.BleTimerUTCBean
import com.tuya.smart.home.sdk.constant.TimerTypeEnum
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.timer.sdk.model.TimerModel
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback

@ThingService
class ThingTimerService():AbsTimerService() {

    /**
     * Fetched once at construction and never reassigned, so every method and onDestroy act on the
     * same model object.
     */
    private val timerModel :TimerModel = TimerModel.getInstance()

    override fun getBleManager(): IThingBleManager {
        return timerModel.getBleManager()
    }

    override fun getGroupBean(groupId: Long): GroupBean? {
        return timerModel.getGroupBean(groupId)
    }

    override fun getDevice(id: String): IThingDevice? {
        return timerModel.getDevice(id)
    }

    override fun getProductBean(productId: String?): ProductBean? {
        return timerModel.getProductBean(productId)
    }

    override fun getSchemaMap(id: String): Map<String, SchemaBean>? {
        return timerModel.getSchemaMap(id)
    }

    override fun queryAlarmTimers(ownerId:String?,
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        callback: IFenriRaResultCallback<List<AlarmTimerBean>>
    ) {
        // Returning the model's Unit result changes nothing; the timers reach the caller only
        // through the callback.
        return timerModel.queryAlarmTimers(ownerId,devId,deviceTimerTypeEnum,callback)
    }

    override fun getTimeZoneId(): String {
        return timerModel.getTimeZoneId()
    }

    override fun queryBleTimerUtc(
        devId: String,
        ids: List<String>?,
        callback: IFenriRaResultCallback<BleTimerUTCBean?>?
    ) {
        return timerModel.queryBleTimerUtc(devId,ids,callback)
    }

    override fun isTimerSupported(
        devId: String,
        timerTypeEnum: TimerTypeEnum,
        listener: IFenriRaResultCallback<Boolean>
    ) {
        // Support is reported asynchronously through the listener; this method itself yields only
        // Unit.
        return timerModel.isTimerSupported(devId,timerTypeEnum,listener)
    }

    override fun setTimezone(timezoneId: String, callback: IFenriRaResultCallback<Boolean>?) {
        return timerModel.setTimezone(timezoneId,callback)
    }

    override fun addTimer(builder: TuyaTimerBuilder, callback: IFenriRaResultCallback<Boolean>?) {
        return timerModel.addTimer(builder,callback)
    }

    /**
     * Unlike the neighbouring overrides this one has no return keyword, which behaves the same for
     * a Unit call.
     */
    override fun updateTimer(builder: TuyaTimerBuilder, callback: IFenriRaResultCallback<Boolean>?) {
        timerModel.updateTimer(builder, callback)
    }

    override fun updateTimer(
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        ids: List<String>,
        timerUpdateEnum: TimerUpdateEnum,
        callback: IFenriRaResultCallback<Boolean>?
    ) {
        // The bulk update overload is forwarded as is; the model decides how the ids and the
        // update enum are applied.
        return  timerModel.updateTimer(devId,deviceTimerTypeEnum,ids,timerUpdateEnum,callback)
    }

    override fun getDeviceBean(id: String): DeviceBean? {
        return timerModel.getDeviceBean(id)
    }

    /**
     * The field is not cleared here, so a call made after onDestroy still reaches the same model.
     */
    override fun onDestroy() {
        timerModel.onDestroy()
    }

    override fun createTimer(
        builder: TuyaTimerBuilder,
        callback: IFenriRaResultCallback<String?>?
    ) {
        // The created timer's result arrives as a nullable String through the optional callback.
        timerModel.createTimer(builder,callback)
    }

    override fun connectBle(builderList: List<BleConnectBuilder>) {
        // The builder list is handed over directly, and no result is reported back to the caller.
        timerModel.connectBle(builderList)
    }
}
