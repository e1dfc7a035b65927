/*
 * Gives the rest of the app one shared entry point for phone features: rejecting an incoming call,
 * checking call-related runtime permissions, opening the app's system settings page and starting
 * PhoneService. Call rejection is handed to a CallSchemeRejectV28 that is created on first use,
 * and starting the service goes to PhoneService.startService. The permission check asks for a
 * different set of permissions at each SDK level. So the same grants can pass on one Android
 * version and fail on another.
 */
package com.calverex.smart.messagepush.phonelib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

import androidx.core.content.ContextCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.phonelib.scheme.CallSchemeRejectV28
import com.calverex.smart.messagepush.service.phone.PhoneService
import com.calverex.smart.messagepush.utils.PermissionsUtils

/**
 * The private constructor plus the companion instance make one eagerly created object, which all
 * callers share through getInstance.
 */
class PhoneHelper private constructor() : ICallSchemeReject,
    IPhone {

    companion object {
        private val instance = PhoneHelper()
        fun getInstance() = instance
    }

    /**
     * lazy delays building the reject scheme until the first rejectCall and then reuses that one
     * instance.
     */
    private val iCallSchemeReject: ICallSchemeReject by lazy { CallSchemeRejectV28() }

    /**
     * Returns whatever the scheme reports; this class adds no checks of its own.
     */
    override fun rejectCall(context: Context): Boolean {
        return iCallSchemeReject.rejectCall(context)
    }


    /**
     * Each permission in the chosen set must be granted; a single missing one gives false.
     */
    override fun isPhonePermissionGranted(context: Context): Boolean {
        L.i("MessagePush_TAG", "isGranted")
        return when {
            // From API 31, five checks apply. READ_PHONE_STATE counts only when
            // PermissionsUtils.isPermissionRequired reports it as required; otherwise that term is
            // true. The inner return leaves the method with this value directly.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                L.i("MessagePush_TAG", "SDK_INT >= 31")
                // Android 12
                return (!PermissionsUtils.isPermissionRequired(Manifest.permission.READ_PHONE_STATE)
                        || ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED)
                        && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ANSWER_PHONE_CALLS
                ) == PackageManager.PERMISSION_GRANTED

                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED

                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CALL_LOG
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            }

            // For API 28 to 30, ANSWER_PHONE_CALLS, CALL_PHONE, READ_CONTACTS and READ_CALL_LOG
            // must all be granted.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                L.i("MessagePush_TAG", "SDK_INT >= 28")
                // Android 9
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ANSWER_PHONE_CALLS
                ) == PackageManager.PERMISSION_GRANTED

                        && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED

                        && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED

                        && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_CALL_LOG
                ) == PackageManager.PERMISSION_GRANTED
            }

            else -> {
                // Below API 28, only CALL_PHONE, READ_CONTACTS and READ_CALL_LOG are checked.
                L.i("MessagePush_TAG", "SDK_INT >= order")
                // Android 8 and below
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED

                        && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED

                        && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_CALL_LOG
                ) == PackageManager.PERMISSION_GRANTED

            }
        }

    }

    /**
     * Opens the system app-details screen for this app, using a "package:" URI built from the
     * package name that PackageManager returns for this context's own package.
     */
    override fun openAppSettings(context: Activity) {
        try {
            val packageManager = context.packageManager
            if (packageManager == null) return
            val info: PackageInfo =
                packageManager.getPackageInfo(context.packageName, 0) ?: return
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.setData(Uri.fromParts("package", info.packageName, null))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All start logic lives in PhoneService.startService; this method only forwards the context.
     */
    override fun startPhoneService(context: Context) {
        PhoneService.startService(context)
    }

}
