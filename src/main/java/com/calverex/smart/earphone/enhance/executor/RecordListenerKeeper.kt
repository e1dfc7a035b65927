package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.earphone.enhance.api.bean.RealTimeTransferStatus
import com.calverex.smart.earphone.enhance.api.bean.RecordStatusBean
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener

/**
 * Process-wide registry shared by every recorder; callbacks reach whichever listeners are
 * registered at the moment of the call.
 */
object RecordListenerKeeper {
    /**
     * A hash set, so adding the same listener twice registers it once and one remove drops it.
     * Iteration order is not registration order.
     */
    private val listeners = hashSetOf<IRecordListener>()

    fun addListener(listener: IRecordListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IRecordListener) {
        listeners.remove(listener)
    }

    /**
     * Listener that forwards every callback to all registered listeners.
     */
    val forwardingListener = object : IRecordListener {

        override fun onAmplitude(deviceId: String, channel: Int, amplitude: Double) {
            // Each callback walks the live set, so a listener that adds or removes listeners from
            // inside a callback can make the iteration fail.
            listeners.forEach {
                it.onAmplitude(deviceId, channel, amplitude)
            }
        }

        override fun onRecordStatus(deviceId: String, recordStatusBean: RecordStatusBean?) {
            listeners.forEach {
                it.onRecordStatus(deviceId, recordStatusBean)
            }
        }

        override fun onRealTimeStatus(realTimeTransferStatus: RealTimeTransferStatus) {
            listeners.forEach {
                it.onRealTimeStatus(realTimeTransferStatus)
            }
        }

        override fun onFileProgress(fileId: String, progress: Int) {
            listeners.forEach {
                it.onFileProgress(fileId, progress)
            }
        }

        override fun onRecordStart(deviceId: String, recordType: Int, audioSource: Int) {
            listeners.forEach {
                it.onRecordStart(deviceId, recordType, audioSource)
            }
        }

        override fun onDeviceError(deviceId: String, errorCode: Int, errorMsg: String) {
            listeners.forEach {
                it.onDeviceError(deviceId, errorCode, errorMsg)
            }
        }
    }
}
