package com.calverex.smart.messagepush.phonelib

import android.content.Context

/** A way of ending the phone's ringing call; true when the call was ended. */
interface ICallSchemeReject {

    fun rejectCall(context: Context): Boolean
}
