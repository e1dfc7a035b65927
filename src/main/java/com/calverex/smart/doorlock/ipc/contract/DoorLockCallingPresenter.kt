/*
 * Extends the base presenter for door-lock calls. It builds a DoorLockCallingModel, lets the
 * activity mark it accepted, and changes how a call is finished once it has been accepted. It also
 * supplies the lock's device record for decrypting cloud-key pictures.
 */
package com.calverex.smart.doorlock.ipc.contract

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.doorlock.ipc.videodoorbell.DoorLockCallingBasePresenter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel

class DoorLockCallingPresenter(context: Context, devId: String, private val doorbellImgShow: Boolean) : DoorLockCallingBasePresenter(context, devId, doorbellImgShow) {
    private val tag = "DoorLockCallingPresenter"
    private var model: DoorLockCallingModel? = null

    override fun getModel(): IDoorBellDirectCameraPanelModel {
        L.i(tag, "getModel")
        // A fresh model is created on each call and stored, so setModelAccepted acts on the one
        // most recently returned.
        model = DoorLockCallingModel(devId, doorbellImgShow)
        return model!!
    }

    override fun finishDoorBellCall() {
        if (model != null) {
            // For an accepted call, only talk, camera playback and media are stopped, and the base
            // finish is skipped.
            if (model!!.isAccepted()) {
                stopTalk()
                stopCameraPlay()
                stopMedia()
                return
            }
        }
        super.finishDoorBellCall()
    }

    /** The lock's info (its device record in the home's data), for its cloud-key pictures. */
    fun fetchLockInfo(callback: (DeviceBean?) -> Unit) {
        // The callback runs at once on the caller's thread with whatever getDeviceBean returns,
        // which may be null.
        callback(ThingHomeSdk.getDataInstance().getDeviceBean(devId))
    }

    fun setModelAccepted(accepted: Boolean) {
        this.model?.setAccepted(accepted)
    }
}
