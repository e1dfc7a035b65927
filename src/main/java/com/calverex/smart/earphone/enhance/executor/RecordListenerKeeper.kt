package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.earphone.enhance.api.bean.RealTimeTransferStatus
import com.calverex.smart.earphone.enhance.api.bean.RecordStatusBean
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Process-wide registry shared by every recorder; callbacks reach whichever listeners are
 * registered at the moment of the call.
 */
object RecordListenerKeeper {
    /**
     * A copy-on-write set, so adding the same listener twice registers it once and one remove drops it.
     * Iteration order is registration order.
     */
    private val listeners = CopyOnWriteArraySet<IRecordListener>()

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
            // Each callback walks a snapshot of the set, so a listener may add or remove listeners
            // from inside a callback.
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
