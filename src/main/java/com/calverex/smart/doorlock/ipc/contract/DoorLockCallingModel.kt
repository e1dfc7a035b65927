/*
 * Holds the door-lock call's accepted flag on top of the base model. The presenter sets that flag,
 * and the flag decides whether onDestroy destroys the camera binding.
 */
package com.calverex.smart.doorlock.ipc.contract

import com.calverex.smart.doorlock.ipc.videodoorbell.DoorLockCallingBaseModel

class DoorLockCallingModel(devId: String, isDoorbellCallingImgShow: Boolean) : DoorLockCallingBaseModel(devId, isDoorbellCallingImgShow) {
    private val tag = "DoorLockCallingModel"
    private var accepted = false

    override fun onDestroy() {
        // Only an accepted call destroys the camera business and clears the binding here; in every
        // case, the base onDestroy runs afterwards.
        if (accepted) {
            binding?.destroyCameraBusiness()
            binding = null
        }
        super.onDestroy()
    }

    fun setAccepted(accepted: Boolean) {
        this.accepted = accepted
    }

    fun isAccepted(): Boolean {
        return accepted
    }
}
