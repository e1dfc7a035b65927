/*
 * Runs Bluetooth activation of one device found by uuid or MAC: start checks the builder, then
 * runs a BLE scan alongside a once-per-second countdown. Each scan result goes through
 * onScanResult, where only the first match goes on, straight to startBtActivator if the device is
 * unbound or through checkRepeat if it is bound. Activation results, repeat errors and timeouts
 * all go to the same IThingDeviceActiveListener, and timeouts are posted to the main thread. stop
 * needs activatorUuid, which only start sets, before it stops the scan and the activator.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

internal class QRCodeSingleBleDeviceActiveUseCase : BaseDeviceActiveUseCase() {
    private val logTag = "QRCodeSingleBleDeviceActiveUseCase"
    private var homeId: Long = 0
    private var activatorUuid: String? = null
    private var scanTimeoutSeconds: Long = 15
    /**
     * start overwrites this with scanTimeoutSeconds * 1000 before any scan begins, so the scan
     * always gets 15000 ms and the two-minute initializer is never used.
     */
    private var scanTimeoutMillis: Long = 2 * 60 * 1000
    /**
     * This single thread drives the countdown and is never recreated: once stop or a timeout shuts
     * it down, any later scheduleAtFixedRate call is rejected by the executor.
     */
    private val scheduler = Executors.newScheduledThreadPool(1)
    private var repeatChecker = DeviceRepeatChecker()

    companion object {
        // haveCheckRepeat is one flag shared by every callback of a scan, so only the first
        // matching result calls listener.b and starts activation or the repeat check. Later
        // matches only cancel the timer again.
        private fun onScanResult(
            uuid: String,
            filterMac: String?,
            useCase: QRCodeSingleBleDeviceActiveUseCase,
            countdownTimer: ScanCountdownTimer,
            haveCheckRepeat: Ref.BooleanRef,
            listener: IThingDeviceActiveListener,
            bean: ScanDeviceBean
        ) {
            // A result matches on exact uuid or on MAC compared in upper case, e.g. filter "aa:bb"
            // matches "AA:BB". A null filterMac never matches by MAC, so the uuid alone must
            // match.
            if (bean.uuid == uuid || TextUtils.equals(
                    bean.mac.uppercase(),
                    filterMac?.uppercase()
                )
            ) {
                useCase.logInfo("BleSingleScanner startLeScan : onResult:${bean.address},${bean.uuid}, isBind: ${bean.isbind}")
                // Every match cancels the scan timer, even one that the flag then ignores.
                countdownTimer.cancel()
                if (bean.isbind) {
                    if (!haveCheckRepeat.element) {
                        haveCheckRepeat.element = true
                        listener.b(
                            bean.id
                        )
                        // For a bound device, activation waits on the repeat check and is skipped
                        // when the callback gets true; the error has already gone to the listener
                        // by then.
                        useCase.checkRepeat(useCase.homeId, uuid, listener) { isRepeat ->
                            useCase.logInfo("BleSingleScanner isRepeat:$isRepeat")
                            if (!isRepeat) {
                                useCase.startBtActivator(bean, listener)
                            }
                        }
                    }
                } else if (!haveCheckRepeat.element) {
                    haveCheckRepeat.element = true
                    useCase.logInfo("BleSingleScanner isBind = false, start Activator")
                    listener.b(
                        bean.id
                    )
                    useCase.startBtActivator(bean, listener)
                }
            }
        }

        // Runs once per second on the scheduler thread. With a timeout of 3, the ticks at 0, 1 and
        // 2 s count down to 0, and the tick at 3 s reports the timeout. A timeout of 0 or less
        // fires on the first tick.
        private fun onCountdownTick(
            time: Ref.LongRef,
            useCase: QRCodeSingleBleDeviceActiveUseCase,
            listener: IThingDeviceActiveListener
        ) {
            // The value before the decrement is compared, so the timeout fires one tick after reaching zero
            if (time.element-- <= 0) {
                // Shutting down stops the fixed-rate task, so the timeout is reported only once.
                useCase.scheduler.shutdown()
                useCase.runOnMainThread {
                    L.i(useCase.logTag, "time out")
                    listener.c(
                        useCase.createErrorBean(
                            "", "time out",
                            ThingDeviceActiveModeEnum.BT_QRCODE,
                            useCase.activatorUuid
                        )
                    )
                }
            }
        }
    }

    /**
     * A missing uuid or a value of t() that is not positive is reported as INVALID_PARAMETER, and
     * nothing starts. Otherwise the scan and the countdown start together, so there are two
     * separate paths that can report "time out".
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        activatorUuid = builder.getUuid()
        scanTimeoutMillis = scanTimeoutSeconds * 1000

        if (TextUtils.isEmpty(activatorUuid) || builder.t() <= 0) {
            builder.n().c(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.SINGLE_BLE
                )
            )
        } else {
            homeId = builder.t()
            // The timeout callback can run off the main thread, so its error is posted through
            // runOnMainThread.
            startLeScan2(
                builder.getUuid(),
                builder.o(),
                builder.n(),
                scanTimeoutMillis
            ) {
                logInfo("isRepeat:$builder")
                runOnMainThread {
                    builder.n().c(
                        createErrorBean(
                            "", "time out",
                            ThingDeviceActiveModeEnum.BT_QRCODE,
                            activatorUuid
                        )
                    )
                }
            }
            startCountdown(builder.C(), builder.n())
        }
    }

    private fun startCountdown(timeout: Long, listener: IThingDeviceActiveListener) {
        val time = Ref.LongRef()
        time.element = timeout

        // An initial delay of 0 makes the first tick run at once, so a timeout of N fires about N
        // seconds later.
        scheduler.scheduleAtFixedRate(
            { onCountdownTick(time, this@QRCodeSingleBleDeviceActiveUseCase, listener) },
            0, 1000, TimeUnit.MILLISECONDS
        )
    }

    private fun runOnMainThread(action: () -> Unit) {
        // Code already on the main thread runs at once. Any other thread posts the action to a
        // main-looper Handler, so the action runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            Handler(Looper.getMainLooper()).post {
                action()
            }
        }
    }

    override fun stop() {
        logInfo("stop")
        // Without a uuid from start, no scan or activator is stopped, but the scheduler is still
        // shut down and release still runs.
        if (!TextUtils.isEmpty(activatorUuid)) {
            ThingActivatorDeviceCoreKit.getBleOperator().stopLeScan()
            ThingActivatorDeviceCoreKit.activator.newBleActivator().stopActivator(activatorUuid)
        }
        scheduler.shutdown()
        release()
    }

    private fun startBtActivator(scanBean: ScanDeviceBean, listener: IThingDeviceActiveListener) {
        logInfo("startBTActivator bean ${scanBean.address}")
        // These fields are set from the scan result after the bean is built, and homeId comes from
        // the value start saved.
        val bean = BleActivatorBean(scanBean)
        bean.homeId = homeId
        bean.address = scanBean.address
        bean.deviceType = scanBean.deviceType
        bean.uuid = scanBean.uuid
        bean.productId = scanBean.productId

        val activator = ThingActivatorDeviceCoreKit.activator.newBleActivator()
        activator.startActivator(bean, object : IBleActivatorListener {
            override fun onSuccess(deviceBean: DeviceBean) {
                logInfo("startActivator onSuccess: deviceBean = ${deviceBean.name}")
                listener.a(deviceBean.devId)
                listener.onActiveSuccess(deviceBean)
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                logError("startActivator onFailure: code = $code  msg = $msg ")
                // A handle that is not a ConfigErrorBean becomes a plain error bean with the
                // numeric code as a string.
                if (handle == null || handle !is ConfigErrorBean) {
                    listener.c(
                        createErrorBean(
                            code.toString(), msg,
                            ThingDeviceActiveModeEnum.SINGLE_BLE,
                            activatorUuid
                        )
                    )
                    return
                }
                // A ConfigErrorBean goes to listener.d only when createLimitBean returns a bean;
                // if it returns null, the plain error path is used.
                val limitBean = createLimitBean(handle, scanBean.uuid, ThingDeviceActiveModeEnum.SINGLE_BLE)
                if (limitBean != null) {
                    listener.d(limitBean)
                } else {
                    listener.c(
                        createErrorBean(
                            code.toString(), msg,
                            ThingDeviceActiveModeEnum.SINGLE_BLE,
                            activatorUuid
                        )
                    )
                }
            }
        })
    }
    private fun startLeScan2(
        uuid: String, mac: String?, listener: IThingDeviceActiveListener,
        timeout: Long, timeoutCallback: () -> Unit,
    ) {
        // The timer is started before the scan so it runs from the start. onScanResult cancels it
        // on a matching result; otherwise it calls timeoutCallback.
        val countdownTimer =
            ScanCountdownTimer(45, timeoutCallback)
        countdownTimer.start()
        logInfo("startLeScan")
        // The scan accepts both SINGLE_QR and SINGLE types and asks for bound results, which gives
        // onScanResult the isbind value it branches on.
        val scanSettings = LeScanSetting.Builder()
            .setTimeout(timeout)
            .addScanType(ScanType.SINGLE_QR)
            .addScanType(ScanType.SINGLE)
            .setNeedBoundResult(true)
            .setRepeatFilter(false)
            .build()
        // A fresh flag for each scan, so a new scan can match a device again.
        val haveCheckRepeat = Ref.BooleanRef()
        ThingActivatorDeviceCoreKit.getBleOperator().startLeScan(scanSettings) { bean ->
            onScanResult(
                uuid,
                mac,
                this@QRCodeSingleBleDeviceActiveUseCase,
                countdownTimer,
                haveCheckRepeat,
                listener,
                bean
            )
        }
    }

    /**
     * Checks whether the device is already bound.
     * The callback gets true when the result contains "errorMsg"; the error is then passed to the listener
     * and activation does not continue. It gets false otherwise, also when the request fails.
     */
    fun checkRepeat(
        gId: Long,
        uuid: String,
        listener: IThingDeviceActiveListener?,
        callback: (isRepeat: Boolean) -> Unit
    ) {
        // A failed request counts as not a repeat, so a network error lets activation go on.
        repeatChecker.checkDeviceRepeat(gId, uuid, object : Business.ResultListener<String> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                callback.invoke(false)
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                // Only a success body containing "errorMsg" stops activation; that body is passed
                // as the error message with code "207302".
                if (bizResult != null && bizResult.contains("errorMsg")) {
                    listener?.c(
                        createErrorBean(
                            "207302", bizResult,
                            ThingDeviceActiveModeEnum.SINGLE_BLE,
                            activatorUuid
                        )
                    )
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }
        })
    }
}
