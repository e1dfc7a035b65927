/*
 * Drives recording from an earphone device through EarphonePro1v1RecordManager and turns its
 * callbacks into RecordingState changes and listener events. Start and resume both call
 * connectDevStartRecord with recordCallback. That callback's success registers one audio callback
 * per side and moves the state to RECORDING. A successful pause moves to PAUSING, and stop always
 * ends in STOPPED. A status listener tied to the device in init also moves to PAUSING when the
 * device goes offline. Start, pause and resume first check that the device bean reports online,
 * and otherwise report a connect failure.
 */
package com.calverex.smart.ai.audio.impl.input

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.ai.audio.manager.EarphonePro1v1RecordManager
import com.calverex.smart.ai.audio.utils.DeviceStatusManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IDeviceStatusListener
import com.calverex.smart.earphone.enhance.api.IRecordCallBack
import com.calverex.smart.earphone.enhance.bean.DeviceInfoBean
import com.calverex.smart.earphone.enhance.bean.RecordingState
import com.calverex.smart.sdk.api.IResultCallback

class EarphoneProDouble16KMonoAudioInput(devId: String) : AbsAudioInput(devId) {
    /**
     * Registered in init, so status events for the device can arrive before onStart has been
     * called.
     */
    private val deviceStatusListener = object : IDeviceStatusListener {
        override fun onDpUpdate(devId: String, dpStr: Map<String, Any>) {
        }

        override fun onStatusChanged(devId: String, online: Boolean) {
            // Only the offline change of this input's own device counts; coming back online does
            // not resume recording by itself.
            if (deviceId == devId && !online) {
                changeState(RecordingState.PAUSING)
            }
        }

        override fun onRemoved(devId: String) {
            connectionListener?.onDisconnected(10082, "Device not exist or removed")
        }
    }

    init {
        DeviceStatusManager.addListenerAndTieDevice(devId, deviceStatusListener)
    }

    override fun onStart() {
        if (ThingOSDevice.getDeviceBean(deviceId)?.isOnline == true) {
            // A repeated start while already recording returns early, so no second
            // connectDevStartRecord request is issued.
            if (state == RecordingState.RECORDING) {
                L.w(getInputName(), "Current state is recording,don't repeat onStart")
                return
            }
            val recordManager = EarphonePro1v1RecordManager
            recordManager.addDeviceStatusListener(deviceId)
            // The result arrives later in recordCallback; the state becomes RECORDING there, not
            // here.
            recordManager.connectDevStartRecord(0, deviceId, recordCallback)
        } else {
            connectionListener?.onConnectFailed(10083, "Device is offline")
        }
    }

    override fun onStop() {
        if (ThingOSDevice.getDeviceBean(deviceId)?.isOnline == true) {
            EarphonePro1v1RecordManager.stopDeviceWithUUID(deviceId, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e(getInputName(), "onStop--onError")
                    // A non-numeric code is reported as a null code.
                    connectionListener?.onConnectError(code?.toIntOrNull(), error)
                }

                override fun onSuccess() {
                    L.i(getInputName(), "onStop--onSuccess")
                }
            })
        }
        // Runs whether or not the device is online and without waiting for the stop callback, so
        // the state reads STOPPED even if the device reports an error.
        changeState(RecordingState.STOPPED)
    }

    override fun onPause() {
        if (ThingOSDevice.getDeviceBean(deviceId)?.isOnline == true) {
            EarphonePro1v1RecordManager.pauseDeviceWithUUID(deviceId, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    connectionListener?.onConnectError(code?.toIntOrNull(), error)
                }

                override fun onSuccess() {
                    // PAUSING is set only after the device confirms; on error the state is left as
                    // it was.
                    changeState(RecordingState.PAUSING)
                }
            })
        } else {
            connectionListener?.onConnectFailed(10083, "Device is offline")
        }
    }

    override fun onResume() {
        if (ThingOSDevice.getDeviceBean(deviceId)?.isOnline == true) {
            // Resume is accepted only from PAUSING, which is set by a successful onPause or by the
            // device going offline.
            if (state != RecordingState.PAUSING) {
                L.w(getInputName(), "Current state is not pausing,not allowed to resume recording")
                return
            }
            // Set before the request so that recordCallback.onError can recognise a failed resume
            // and fall back to PAUSING.
            changeState(RecordingState.RESUMING)
            val recordManager = EarphonePro1v1RecordManager
            recordManager.addDeviceStatusListener(deviceId)
            recordManager.connectDevStartRecord(1, deviceId, recordCallback)
        } else {
            connectionListener?.onConnectFailed(10083, "Device is offline")
        }
    }

    private val recordCallback = object : IRecordCallBack<DeviceInfoBean> {
        override fun onSuccess(record: DeviceInfoBean) {
            connectionListener?.onConnected()
            // Left-side audio goes to enqueueInput and right-side audio to enqueueOutput. A
            // callback with a null uuid is dropped, and null audio data is queued as an empty
            // array.
            EarphonePro1v1RecordManager.registerAudioCallback(record.leftUUID) { uuid, info ->
                if (uuid != null) {
                    enqueueInput(info?.audioData ?: ByteArray(0))
                }
            }
            EarphonePro1v1RecordManager.registerAudioCallback(record.rightUUID) { uuid, info ->
                if (uuid != null) {
                    enqueueOutput(info?.audioData ?: ByteArray(0))
                }
            }
            changeState(RecordingState.RECORDING)
        }

        override fun onError(code: String?, error: String?) {
            // A failed resume returns to PAUSING so onResume can be tried again; a failed start
            // leaves the state unchanged.
            if (state == RecordingState.RESUMING) {
                changeState(RecordingState.PAUSING)
            }
            // A null code makes the !! throw, and a non-numeric code makes toInt throw; both land
            // in the catch and are reported as -1. For example, "500" gives 500 but "E1" gives -1.
            try {
                if (connectionListener != null) {
                    connectionListener!!.onConnectFailed(
                        code!!.toInt(),
                        error
                    )
                }
            } catch (e: Exception) {
                connectionListener?.onConnectFailed(
                    -1,
                    error
                )

            }
        }
    }

    override fun getInputName(): String {
        return "EarphoneProDouble16KMonoAudioInput"
    }


}
