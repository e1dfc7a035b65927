/*
 * Bridges device-side record requests from AudioDeviceSilentRegister to RecordExecutorManager.
 * After register() adds the listener, a start request becomes RecordParamsV2 and goes to
 * startRecord. The audio source in those params is looked up from the device category and codec. A
 * stop request calls stopDirectly, and an offline device is stopped only if it is recording. On
 * the IResultCallback, success is ignored and failures are only logged, so nothing is retried or
 * reported further.
 */
package com.calverex.smart.earphone.enhance.observer

import com.calverex.smart.ai.audio.manager.AudioDeviceSilentRegister
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.bean.AudioCodec
import com.calverex.smart.earphone.enhance.bean.AudioDeviceCategory
import com.calverex.smart.earphone.enhance.bean.AudioSource
import com.calverex.smart.earphone.enhance.bean.RecordMode
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.utils.findAudioSource
import com.calverex.smart.sdk.api.IResultCallback

object AudioDeviceDpChangObserver {
    val TAG = "AudioDeviceDpChangObserver"

    /**
     * Must run before device events are expected; each call passes the same listener instance.
     */
    fun register() {
        AudioDeviceSilentRegister.addRecordListener(audioChannelRecordListener)
    }

    private val audioChannelRecordListener = object : AudioDeviceSilentRegister.IAudioChannelRecordListener {
        override fun startByDevice(devId: String, deviceCategory: AudioDeviceCategory, audioCodec: AudioCodec, mode: RecordMode) {
            L.i(TAG, "startByDevice devId:$devId deviceCategory:$deviceCategory audioCodec:$audioCodec mode:$mode")
            // Null when no source matches this category and codec pair, and the params then carry
            // a null audioSource.
            val source: AudioSource? = findAudioSource(deviceCategory, audioCodec)
            RecordExecutorManager.startRecord(
                devId,
                RecordParamsV2(
                    audioSource = source?.value,
                    recordMode = mode.value,
                    triggerType = 0
                ),
                0,
                object : IResultCallback {
                    override fun onSuccess() {
                        // Do nothing
                    }

                    override fun onError(code: String?, error: String?) {
                        L.e(TAG, "startRecord error: $code, $error")
                    }
                }
            )
        }

        override fun stopByDevice(devId: String, deviceCategory: AudioDeviceCategory) {
            L.i(TAG, "stopByDevice devId:$devId deviceCategory:$deviceCategory")
            RecordExecutorManager.stopDirectly(devId, object : IResultCallback {
                override fun onSuccess() {
                    // Do nothing
                }

                override fun onError(code: String?, error: String?) {
                    L.e(TAG, "stop error: $code, $error")
                }
            })
        }

        override fun onDeviceOffline(devId: String) {
            L.i(TAG, "onDeviceOffline devId:$devId")
            // Unlike stopByDevice, no callback is passed, and the manager decides whether anything
            // is recording.
            RecordExecutorManager.stopIfRecording(devId)
        }
    }
}
