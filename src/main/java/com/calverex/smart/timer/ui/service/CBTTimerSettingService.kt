/*
 * Saves new timers and updates existing ones on a device. For each call it picks a BLE or non-BLE
 * use case, builds it over the AbsTimerService found through MicroContext, and turns that use
 * case's callbacks into CBTTimerCallBack successes or numeric failure codes. The public save and
 * update overrides delegate to saveNewTimer and updateTimer. Those store the caller's callback and
 * the new use case in shared fields before starting the request. Because only one callBack and one
 * useCase are held, a new call replaces both, and results go to whichever caller was stored last.
 */
package com.calverex.smart.timer.ui.service

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.timer.sdk.AbsTimerService
import com.calverex.smart.timer.ui.repository.BleTimerSettingRepository
import com.calverex.smart.timer.ui.repository.TimerSettingRepository
import com.calverex.smart.timer.ui.util.TimerUtils
import com.calverex.smart.timer.usecase.BleTimerSettingUseCase
import com.calverex.smart.timer.usecase.TimerSettingUseCase
import com.calverex.smart.timing.api.AbsCBTTimerSettingService
import com.calverex.smart.timing.api.callback.CBTTimerCallBack
import com.calverex.smart.timing.api.enums.BleAlarmAction
import com.calverex.smart.timing.api.usecase.ITimerSettingUseCase

@ThingService
class CBTTimerSettingService : AbsCBTTimerSettingService() {
    /**
     * Set at the start of each save or update; the result handlers read it only when they report,
     * so it points at the most recent caller.
     */
    private var callBack: CBTTimerCallBack? = null
    private val tag: String? = CBTTimerSettingService::class.simpleName
    /**
     * Reassigned by each save or update, and released after a reported result or in onDestroy.
     */
    private var useCase: TimerSettingUseCase? = null

    // Every reported result releases the current use case
    private val wifiCallback = object : ITimerSettingUseCase.ICallback {
        override fun <D : AlarmTimerBean> onTimerSaved(data: D) {
            callBack?.onSuccess(null)
            useCase?.release()
        }

        override fun <D : AlarmTimerBean> onDataReceived(data: D) {
            callBack?.onSuccess(ArrayList<AlarmTimerBean>().apply { add(data) })
            useCase?.release()
        }

        override fun <D : AlarmTimerBean> onBleListReceived(data: D) {
        }

        override fun <D : AlarmTimerBean> onBleDataSaved(data: D) {
        }

        override fun onStateChanged(ready: Boolean) {
        }

        override fun onDeviceChanged(device: DeviceBean) {
        }

        override fun onStart() {
        }

        override fun onFinish() {
        }

        override fun onActionResult(
            status: Int,
            message: String?,
            action: BleAlarmAction,
            detail: String?,
            bean: AlarmTimerBean?
        ) {
        }

        // A code of exactly "0" maps to failure 5, and any other value, null included, maps to 2.
        override fun error(code: String?, message: String) {
            if (code == "0") {
                callBack?.onFail(5, message)
            } else {
                callBack?.onFail(2, message)
            }
            useCase?.release()
        }
    }

    /**
     * Handles BLE results: onBleDataSaved reports success with no data and onBleListReceived wraps
     * the timer in a one-element list, while onStart, onActionResult and error all end the request
     * as failures.
     */
    private val bleCallback = object : ITimerSettingUseCase.ICallback {
        // Unlike the non-BLE handler, onStart is terminal here: it fails with code 1 and an empty
        // message, then releases the use case.
        override fun onStart() {
            callBack?.onFail(1, "")
            useCase?.release()
        }

        override fun <D : AlarmTimerBean> onBleDataSaved(data: D) {
            callBack?.onSuccess(null)
            useCase?.release()
        }

        override fun <D : AlarmTimerBean> onDataReceived(data: D) {
        }

        override fun <D : AlarmTimerBean> onBleListReceived(data: D) {
            callBack?.onSuccess(ArrayList<AlarmTimerBean>().apply { add(data) })
            useCase?.release()
        }

        override fun onDeviceChanged(device: DeviceBean) {
        }

        override fun <D : AlarmTimerBean> onTimerSaved(data: D) {
        }

        override fun onStateChanged(ready: Boolean) {
        }

        override fun onFinish() {
        }

        override fun onActionResult(
            status: Int,
            message: String?,
            action: BleAlarmAction,
            detail: String?,
            bean: AlarmTimerBean?
        ) {
            // Status 205112 gives failure 4 and any other status gives 3; a null message is sent
            // as an empty string.
            if (status == 205112) {
                callBack?.onFail(4, message ?: "")
            } else {
                callBack?.onFail(3, message ?: "")
            }
            useCase?.release()
        }

        // Same code mapping as the non-BLE handler: "0" gives 5, anything else gives 2.
        override fun error(code: String?, message: String) {
            if (code == "0") {
                callBack?.onFail(5, message)
            } else {
                callBack?.onFail(2, message)
            }
            useCase?.release()
        }
    }

    /**
     * Forwards every argument unchanged to saveNewTimer, which also accepts a nullable callback.
     */
    override fun saveCBTTimerSetting(
        deviceId: String,
        gwId: Long,
        category: String,
        time: String,
        value: String,
        loops: String,
        aliasName: String,
        isAppPush: Boolean,
        callBack: CBTTimerCallBack
    ) {
        saveNewTimer(
            deviceId,
            gwId,
            category,
            time,
            value,
            loops,
            aliasName,
            isAppPush,
            callBack
        )
    }

    /**
     * Forwards unchanged to updateTimer, where timerId becomes the timer's groupId.
     */
    override fun updateCBTTimerSetting(
        deviceId: String,
        gwId: Long,
        timerId: String,
        time: String,
        value: String,
        loops: String,
        aliasName: String,
        isAppPush: Boolean,
        callBack: CBTTimerCallBack
    ) {
        updateTimer(
            deviceId,
            gwId,
            timerId,
            time,
            value,
            loops,
            aliasName,
            isAppPush,
            callBack
        )

    }

    /**
     * Both fields are assigned before addTimer runs, because the handlers read callBack and
     * useCase whenever a result arrives.
     */
    fun saveNewTimer(
        deviceId: String,
        gwId: Long,
        category: String,
        time: String,
        value: String,
        loops: String,
        aliasName: String,
        isAppPush: Boolean,
        callBack: CBTTimerCallBack?
    ) {
        this.callBack = callBack
        // TimerUtils.isBleDevice picks the branch; only the BLE use case receives deviceId at
        // construction. The cast to AbsTimerService throws if the service found is of another
        // type.
        useCase = if (TimerUtils.isBleDevice(deviceId)) {
            val timerService: MicroService = MicroContext.findServiceByInterface(AbsTimerService::class.java.name)
            BleTimerSettingUseCase(
                BleTimerSettingRepository(timerService as AbsTimerService),
                bleCallback, deviceId
            )
        } else {
            val timerService: MicroService = MicroContext.findServiceByInterface(AbsTimerService::class.java.name)
            TimerSettingUseCase(
                TimerSettingRepository(timerService as AbsTimerService),
                wifiCallback
            )
        }
        // The new timer carries only time, value, loops, alias and push flag; unlike the bean in
        // updateTimer it gets no groupId.
        useCase?.addTimer(
            category, deviceId, gwId, AlarmTimerBean().apply {
                this.time = time
                this.value = value
                this.loops = loops
                this.aliasName = aliasName
                setIsAppPush(isAppPush)
            }
        )
    }


    /**
     * Same branch choice as saveNewTimer, but calls updateTimer without a category.
     */
    fun updateTimer(
        deviceId: String,
        gwId: Long,
        timerId: String,
        time: String,
        value: String,
        loops: String,
        aliasName: String,
        isAppPush: Boolean,
        callBack: CBTTimerCallBack?
    ) {
        this.callBack = callBack
        this.useCase = if (TimerUtils.isBleDevice(deviceId)) {
            val timerService: MicroService = MicroContext.findServiceByInterface(AbsTimerService::class.java.name)
            BleTimerSettingUseCase(
                BleTimerSettingRepository(timerService as AbsTimerService),
                bleCallback, deviceId
            )
        } else {
            val timerService: MicroService = MicroContext.findServiceByInterface(AbsTimerService::class.java.name)
            TimerSettingUseCase(
                TimerSettingRepository(timerService as AbsTimerService),
                wifiCallback
            )
        }
        useCase?.updateTimer(
            deviceId, gwId, AlarmTimerBean().apply {
                // The caller's timerId is passed through groupId to identify which timer to
                // change.
                this.groupId = timerId
                this.time = time
                this.value = value
                this.loops = loops
                this.aliasName = aliasName
                setIsAppPush(isAppPush)
            })

    }

    /**
     * Releases any use case still held; callBack stays set.
     */
    override fun onDestroy() {
        useCase?.release()
    }
}
