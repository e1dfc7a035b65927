/*
 * Callback set for recording events: real-time transfer status, device errors, per-channel
 * amplitude, record status and start details, all keyed by device id, plus per-file progress.
 */
package com.calverex.smart.earphone.enhance.api.listener

import com.calverex.smart.earphone.enhance.api.bean.RealTimeTransferStatus
import com.calverex.smart.earphone.enhance.api.bean.RecordStatusBean

interface IRecordListener {

    /**
     * 实时音频
     */
    fun onRealTimeStatus(realTimeTransferStatus: RealTimeTransferStatus)

    /**
     * 设备异常
     */
    fun onDeviceError(deviceId: String, errorCode: Int, errorMsg: String)

    /**
     * 音频显示
     */
    fun onAmplitude(deviceId: String, channel: Int, amplitude: Double)

    /**
     * 录音状态回调
     */
    fun onRecordStatus(deviceId: String, recordStatusBean: RecordStatusBean?)

    /**
     * 录音状态开始信息
     */
    fun onRecordStart(deviceId: String, recordType: Int, audioSource: Int)

    /**
     * Unlike the other callbacks, this one is keyed by file id, not device id.
     */
    fun onFileProgress(fileId: String, progress: Int)
}
