/*
 * Reuses the phone-mic task's transformer, frame handling and debug files. Only the capture input,
 * which becomes PhoneBluetoothAudioInput, and the task name change.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.ai.audio.impl.input.PhoneBluetoothAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioReceiver

/**
 * @Description 手机蓝牙实时采集录制器
 */
open class LiveRecordingPhoneBluetoothRecordTask(
        devId: String,
        audioReceiver: IAudioReceiver
) : LiveRecordingPhoneMicRecordTask(devId, audioReceiver), IAudioReceiver {

    /**
     * Each read builds a new Bluetooth input for deviceId.
     */
    override val audioInput: IAudioInput
        get() = PhoneBluetoothAudioInput(deviceId)

    override val taskName: String
        get() = "LiveRecordingPhoneBluetoothRecordTask"

}
