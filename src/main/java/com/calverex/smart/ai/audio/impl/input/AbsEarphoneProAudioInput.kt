/*
 * Runs an earphone recording session by exchanging record_control data points with the device and
 * feeding the audio it streams into the input queue. Commands go out through publishDps or the
 * suspending publishCommandsSuspend wrapper. The device answers with record_control and
 * record_interrupt updates, which the status listener routes to dealRecordControlDp and
 * dealRecordInterruptDp to move the recording state. A normal start runs onStart, which calls
 * initialize to register the audio listener and start the heartbeat, then sends the start command;
 * the state becomes RECORDING only when the device's start reply arrives. One coroutine scope
 * carries every publish and the heartbeat until onStop cancels it.
 */
package com.calverex.smart.ai.audio.impl.input

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.calverex.sdk.os.ThingOSBLE
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.ai.audio.timer.TimerCoroutine
import com.calverex.smart.ai.audio.utils.DeviceStatusManager
import com.calverex.smart.android.ble.IThingAudioManager
import com.calverex.smart.android.ble.api.audio.OnAudioStatusListener
import com.calverex.smart.android.ble.api.audio.ThingLEAudioDataArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioProvideArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioStartArgs
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IConnectionListener
import com.calverex.smart.earphone.enhance.api.IDeviceStatusListener
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import com.calverex.smart.earphone.enhance.bean.RecordingState
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * audioCodec.value and mode are appended as text to every start and resume command; for example,
 * codec value 1 and mode 0 give "010" for start and "210" for resume.
 */
abstract class AbsEarphoneProAudioInput(
    devId: String,
    private val audioCodec: AudioCodec,
    private val mode: Int
) : AbsAudioInput(devId) {
    /**
     * SupervisorJob keeps one failed publish from cancelling the heartbeat or other publishes.
     * Once onStop cancels the scope, later publishDps and heartbeat launches never run their
     * bodies, so the scope serves one session per instance.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val heartbeatIntervalMs = 3000L
    private var heartbeatTimer: TimerCoroutine? = null
    /**
     * The manager is fetched on first use, so building the input does not touch the BLE audio
     * manager until initialize or a teardown path needs it.
     */
    private val thingAudioManagerLazy = lazy { ThingOSBLE.getThingAudioManager() }
    val thingAudioManager: IThingAudioManager
        get() = thingAudioManagerLazy.value

    /**
     * This may be null, and publishCommandsSuspend only sends through it with a safe call.
     */
    val device: IThingDevice? = ThingOSDevice.newDeviceInstance(devId)

    /**
     * This main-looper handler is used only for the delayed resume after a codec or mode change.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {}

    private val deviceStatusListener = object : IDeviceStatusListener {
        // Every update is logged, but updates for other devices are ignored. Both handlers run on
        // each update, and each checks for its own key.
        override fun onDpUpdate(devId: String, dpStr: Map<String, Any>) {
            L.i(getInputName(), "onDpUpdate: $dpStr")
            if (devId != deviceId) return
            dealRecordControlDp(dpStr)
            dealRecordInterruptDp(dpStr)
        }

        override fun onRemoved(devId: String) {
            connectionListener?.onDisconnected(
                10082,
                "Device not exist or removed"
            )
        }

        // Going offline only moves the state to PAUSING; coming back online does not resume by
        // itself.
        override fun onStatusChanged(devId: String, online: Boolean) {
            if (deviceId != devId) return
            if (!online) {
                changeState(RecordingState.PAUSING)
            }
        }
    }

    /**
     * The listener is registered at construction, so data point updates are handled even before
     * onStart.
     */
    init {
        DeviceStatusManager.addListenerAndTieDevice(devId, deviceStatusListener)
    }

    // The first character of the record_control value is the control code reported by the device.
    private fun dealRecordControlDp(dpStr: Map<String, Any>) {
        if (!dpStr.keys.contains("record_control")) {
            return
        }
        val dpValue = dpStr["record_control"] as String?
        L.i(getInputName(), "control-dpValue: $dpValue  currentState:${state.desc}")

        if (dpValue.isNullOrEmpty()) {
            return
        }

        when (dpValue.substring(0, 1)) {
            // start
            "0" -> {
                // A start reply needs at least three characters. With a fourth, that character is
                // a status code, and only "0" leads on to initialize; for example, "0100"
                // initializes while "0101" fails without calling it. Other lengths call initialize
                // directly, which returns true at once if onStart already ran it.
                if (dpValue.length < 3) return

                val initSuccess = if (dpValue.length == 4) {
                    val statusCode = dpValue.substring(3, 4)
                    statusCode == "0" && initialize()
                } else {
                    initialize()
                }

                if (initSuccess) {
                    changeState(RecordingState.RECORDING)
                } else {
                    // On failure, the heartbeat, the status listener and the audio listener are
                    // all torn down before the failure is reported, so no further updates reach
                    // this input.
                    heartbeatTimer?.cancelJob()
                    DeviceStatusManager.removeDeviceStatusListener(deviceStatusListener)
                    thingAudioManager.unregisterAudioListener(
                        IThingAudioManager.AudioCategory.GENERIC,
                        deviceId
                    )
                    connectionListener?.onConnectFailed(
                        10061,
                        "Device error"
                    )
                }
            }

            // resume
            "2" -> {
                // A resume reply succeeds when it is "2"+codec+mode with no status, or with a
                // trailing "0". For example, "210" and "2100" succeed, while "2101" or any longer
                // value fails.
                val isSuccess = dpValue.length == 3 ||
                        (dpValue.length == 4 && dpValue.substring(3, 4) == "0")
                if (isSuccess) {
                    L.i(getInputName(), "RECORD_CONTROL_RESUME success dpValue : $dpValue")
                    connectionListener?.onConnected()
                    changeState(RecordingState.RECORDING)
                } else {
                    L.i(getInputName(), "RECORD_CONTROL_RESUME error dpValue : $dpValue")
                    connectionListener?.onConnectFailed(
                        10061,
                        "Device error"
                    )
                }
            }

            // pause
            "1" -> {
                // This is the device's pause reply. onPause itself only sends the command, so this
                // is where the state actually changes.
                changeState(RecordingState.PAUSING)
            }

            // stop
            "3" -> {
                // Only the status listener is dropped here; unlike the "6" branch, the state and
                // the audio listener are left as they are.
                DeviceStatusManager.removeDeviceStatusListener(deviceStatusListener)
            }

            // heartbeat value, ignored
            "4" -> {
            }

            // codec / mode change
            "5" -> {
                val currentState = state
                // Before recording starts, the device's proposed codec and mode are echoed back as
                // a start command; for example, "512" publishes "012".
                if (currentState == RecordingState.INITIALIZED) {
                    publishDps(
                        deviceId,
                        "0" + dpValue.substring(
                            1,
                            3
                        )
                    )
                } else {
                    // Throws NumberFormatException if the value is shorter than two characters
                    // or index 1 is not a digit.
                    val currentCodecMode = dpValue.substring(1, 2).toInt()
                    val newCodecMode = audioCodec.value
                    // This is true when the device's codec digit equals this input's codec value.
                    val needUpdateMode = currentCodecMode == newCodecMode

                    // While recording, a different codec stops the session. While recording with
                    // the same codec, or while already paused, the session goes through a pause
                    // and then a resume 100 ms later. onPause only sends "1" when RECORDING, and
                    // the delayed onResume only sends if the state is still PAUSING at that
                    // moment. Other states take no action.
                    when {
                        currentState == RecordingState.RECORDING && !needUpdateMode -> {
                            onStop()
                        }

                        (currentState == RecordingState.RECORDING && needUpdateMode) || currentState == RecordingState.PAUSING -> {
                            onPause()
                            changeState(RecordingState.PAUSING)
                            handler.postDelayed({ onResume() }, 100)
                        }
                    }
                }
            }

            // recording ended
            "6" -> {
                // End of recording sets STOPPED and removes the heartbeat, the status listener and
                // the audio listener, but leaves the scope alive.
                changeState(RecordingState.STOPPED)
                heartbeatTimer?.cancelJob()
                DeviceStatusManager.removeDeviceStatusListener(deviceStatusListener)
                thingAudioManager.unregisterAudioListener(
                    IThingAudioManager.AudioCategory.GENERIC,
                    deviceId
                )
            }
        }
    }

    private fun dealRecordInterruptDp(dpStr: Map<String, Any>) {
        if (!dpStr.keys.contains("record_interrupt")) {
            return
        }
        val dpValue = dpStr["record_interrupt"] as String?

        L.i(getInputName(), "interrupt-dpValue: $dpValue")
        if (dpValue.isNullOrEmpty()) {
            return
        }

        // "start" only marks the state as PAUSING, without sending a pause command. "end" sends
        // the resume command, and the device's "2" reply then sets RECORDING through
        // dealRecordControlDp. Unlike onResume, this path neither checks that the device is online
        // nor restarts the heartbeat.
        when (dpValue) {
            "start" -> {
                changeState(RecordingState.PAUSING)
            }

            "end" -> {
                val resumeDpValue =
                    "2" + audioCodec.value + mode
                publishDps(deviceId, resumeDpValue)
            }

            else -> {
                L.i(getInputName(), "dealRecordInterruptDp devalue:${dpValue}")
            }
        }
    }

    /**
     * This turns the callback-based publishCommands into a suspending call: success resumes with
     * Unit, and an error throws a RuntimeException carrying the code and message. The isActive
     * checks skip resuming a continuation that cancellation has already completed.
     */
    private suspend fun publishCommandsSuspend(b: Map<String, Any>): Unit =
        suspendCancellableCoroutine { cont ->
            device?.publishCommands(b, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    if (cont.isActive) {
                        cont.resumeWithException(RuntimeException("Error publishing dps. Code: $code, Message: $error"))
                    }
                }

                override fun onSuccess() {
                    if (cont.isActive) {
                        cont.resume(Unit)
                    }
                }
            })
            cont.invokeOnCancellation {
                L.w(getInputName(), "publishCommands for ${b.toString()} was cancelled.")
            }
        }

    /**
     * After one success, later calls return true without registering a second listener. The method
     * fails only when no device bean exists, and then reports a disconnect. On success, audio from
     * the listener goes to enqueueInput, the heartbeat starts and the state becomes INITIALIZED;
     * the other listener callbacks do nothing.
     */
    open fun initialize(): Boolean {
        if (initialized.get()) return true

        val deviceBean = ThingOSDevice.getDeviceBean(deviceId)
        if (deviceBean == null) {
            L.e(getInputName(), "device not exist")
            connectionListener?.onDisconnected(
                10061,
                "init failed, device not exist"
            )
            initialized.set(false)
            return false
        }

        L.i(getInputName(), "registerAudioListener")
        thingAudioManager.registerAudioListener(
            IThingAudioManager.AudioCategory.GENERIC,
            deviceId,
            object : OnAudioStatusListener {
                override fun onAudioEndpointSpeech(version: Int, devId: String?, dialogId: String?) {

                }

                override fun onAudioProvideSpeech(
                    version: Int,
                    devId: String?,
                    provideArgs: ThingLEAudioProvideArgs?
                ) {

                }

                override fun onAudioRecognitionResult(
                    version: Int,
                    devId: String?,
                    dialogId: String?,
                    code: Int
                ) {

                }

                override fun onAudioStartSpeech(
                    version: Int,
                    devId: String?,
                    startArgs: ThingLEAudioStartArgs?
                ) {

                }

                override fun onAudioStopSpeech(version: Int, devId: String?, dialogId: String?) {

                }

                override fun onReceiveAudioData(
                    version: Int,
                    devId: String?,
                    audioDataArgs: ThingLEAudioDataArgs?
                ) {
                    // Callbacks with no args or no audio payload are dropped.
                    if (audioDataArgs != null && audioDataArgs.audioData != null) {
                        enqueueInput(audioDataArgs.audioData)
                    }
                }
            }
        )

        startHeartbeat()
        initialized.set(true)
        changeState(RecordingState.INITIALIZED)
        return true
    }

    fun pauseHeartbeat() {
        L.i(getInputName(), "pauseHeartbeat")
        heartbeatTimer?.cancel()
    }

    /**
     * The publish runs asynchronously in scope and failures are only logged, so callers get no
     * result. With Dispatchers.Main.immediate, a call on the main thread runs the coroutine up to
     * its first suspension before returning.
     */
    fun publishDps(deviceId: String, dpValue: String) {
        L.i(getInputName(), "Publishing DPS for deviceId:$deviceId dpValue:$dpValue")
        scope.launch {
            try {
                val b = mapOf("record_control" to dpValue)
                publishCommandsSuspend(b)
            } catch (e: Exception) {
                L.w(getInputName(), "DPS publish failed for dpValue: $dpValue. Error: ${e.message}")
            }
        }
        // stop or pause
        if (dpValue == "3" || dpValue == "1") {
            // Only the exact values "1" and "3" pause the heartbeat; longer commands that begin
            // with those digits do not.
            pauseHeartbeat()
        }
    }

    override fun setConnectionListener(listener: IConnectionListener) {
        connectionListener = listener
    }

    override fun setAudioReceiver(audioReceiver: IAudioReceiver) {
        receiver = audioReceiver
    }

    /**
     * This only drops the timer reference after the base teardown; cancelling the timer job
     * happens in onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        heartbeatTimer = null
    }

    /**
     * This acts only while RECORDING. The state moves to PAUSING when the device answers with a
     * "1" update.
     */
    override fun onPause() {
        if (state != RecordingState.RECORDING) return
        publishDps(deviceId, "1")
        heartbeatTimer?.cancel()
    }

    /**
     * This acts only while PAUSING. When the device is online, it sends "2"+codec+mode and
     * restarts the heartbeat, and RECORDING is set once the device's "2" reply arrives. When
     * offline, the failure goes to the listener and the state stays PAUSING.
     */
    override fun onResume() {
        if (state != RecordingState.PAUSING) return
        val deviceBean = ThingOSDevice.getDeviceBean(deviceId)
        if (deviceBean?.getIsOnline() == true) {
            val resumeDpValue =
                "2" + audioCodec.value + mode
            publishDps(deviceId, resumeDpValue)
            startHeartbeat()
        } else {
            connectionListener?.onConnectFailed(
                10083,
                "Device is offline"
            )
        }
    }

    /**
     * initialize runs first, so the audio listener and heartbeat exist before the device can start
     * streaming. The start command is "0"+codec+mode, and the state moves to RECORDING in
     * dealRecordControlDp when the device's "0" reply arrives.
     */
    override fun onStart() {
        if (!initialize()) return
        val deviceBean = ThingOSDevice.getDeviceBean(deviceId)
        if (deviceBean?.getIsOnline() == true) {
            val startDpValue =
                "0" + audioCodec.value + mode
            publishDps(deviceId, startDpValue)
        } else {
            connectionListener?.onConnectFailed(
                10083,
                "Device is offline"
            )
        }
    }

    override fun onStop() {
        // STOPPED is set first, even when the device bean is missing and the method returns on the
        // next line.
        changeState(RecordingState.STOPPED)
        val proBudsDev = ThingOSDevice.getDeviceBean(deviceId) ?: return

        L.i(
            getInputName(),
            "onStop proBudsDev.isOnline ${proBudsDev.getIsOnline()}  params: ${
                JSON.toJSONString(
                    params
                )
            }"
        )
        if (proBudsDev.getIsOnline()) {
            // When params holds stopDirectly set to true, no stop command is sent and only the
            // heartbeat is paused.
            if (params?.get("stopDirectly") == true) {

            } else {
                // Own scope so the final stop command survives cancelling the input's scope below.
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    try {
                        val b = mapOf("record_control" to "3")
                        publishCommandsSuspend(b)
                        L.i(
                            getInputName(), "final stop command published successfully"
                        )
                    } catch (e: Exception) {
                        L.e(
                            getInputName(), "final stop command publish failed: ${e.message}"
                        )
                    }
                }
            }
            pauseHeartbeat()
        } else {
            // For an offline device no command is sent, and only the status listener is removed.
            DeviceStatusManager.removeDeviceStatusListener(deviceStatusListener)
        }

        // Cancelling here stops any pending publishDps coroutines, and nothing later can run
        // through this scope.
        scope.cancel()
        heartbeatTimer?.cancelJob()
    }


    /**
     * Any earlier timer's job is cancelled before the new timer replaces it. Each tick sends "4",
     * and a "4" update from the device is ignored by dealRecordControlDp. Errors are caught inside
     * the tick, so they never escape into the timer.
     */
    private fun startHeartbeat() {
        heartbeatTimer?.cancelJob()
        heartbeatTimer = TimerCoroutine(scope, heartbeatIntervalMs) {
            try {
                val b = mapOf("record_control" to "4")
                publishCommandsSuspend(b)
                L.i(getInputName(), "heartbeat publishDps deviceId:$deviceId onSuccess")
            } catch (e: Exception) {
                L.w(
                    getInputName(), "heartbeat publishDps deviceId:$deviceId failed: ${e.message}"
                )
            }
        }
        heartbeatTimer?.start(false)
    }
}
