package com.calverex.smart.doorlock.ipc.utils

import android.content.Context
import android.content.SharedPreferences
import com.calverex.smart.api.MicroContext

/**
 * What the door lock calling screens keep on the phone, in a preferences file of their own: the
 * angle that each lock's camera picture is turned by, per device id. The app's clear-cache event
 * empties it.
 */
object DoorLockSharePreferenceUtil {
    private const val NAME = "doorlock_ipc"
    private const val ROTATE_ANGLE = "camera_rotate_angle_"

    private fun preferences(): SharedPreferences =
        MicroContext.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** The saved angle of the device's camera, or null when none is saved. */
    fun getCameraRotateAngle(devId: String?): Int? {
        val preferences = preferences()
        val key = ROTATE_ANGLE + devId
        return if (preferences.contains(key)) preferences.getInt(key, 0) else null
    }

    fun saveCameraRotateAngle(devId: String?, angle: Int) {
        preferences().edit().putInt(ROTATE_ANGLE + devId, angle).apply()
    }

    fun clear() {
        preferences().edit().clear().apply()
    }
}
