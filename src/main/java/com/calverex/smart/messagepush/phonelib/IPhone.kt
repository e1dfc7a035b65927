package com.calverex.smart.messagepush.phonelib

import android.app.Activity
import android.content.Context

/** The phone side of the message push: its call permissions, their settings page and the call watcher. */
interface IPhone {

    fun isPhonePermissionGranted(context: Context): Boolean

    fun openAppSettings(context: Activity)

    fun startPhoneService(context: Context)
}
