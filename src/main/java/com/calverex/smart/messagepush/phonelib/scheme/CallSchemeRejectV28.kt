/*
 * One ICallSchemeReject: rejectCall checks the Android version, then the permission, then the
 * telecom service, and returns false at the first step that cannot go on.
 */
package com.calverex.smart.messagepush.phonelib.scheme

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.phonelib.ICallSchemeReject

/**
 * Ends the ringing call through the telecom service (Android 9 and up, with ANSWER_PHONE_CALLS);
 * below Android 9, or without the permission, no call is ended.
 */
class CallSchemeRejectV28 : ICallSchemeReject {

    override fun rejectCall(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            L.w("MessagePush_TAG", "rejectCall: ANSWER_PHONE_CALLS not granted")
            return false
        }
        // A missing telecom service gives false instead of a cast failure.
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager? ?: return false
        // endCall's own answer is returned; a SecurityException from it is logged and turned into
        // false, so callers only ever get a Boolean.
        return try {
            @Suppress("DEPRECATION")
            telecomManager.endCall()
        } catch (e: SecurityException) {
            L.e("MessagePush_TAG", "rejectCall: ${e.message}")
            false
        }
    }
}
