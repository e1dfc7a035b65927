/*
 * Starts, binds and tears down KeepAliveService for a screen subclass, and forwards status text to
 * its notification. startKeepAliveService must run first, because it alone sets serviceRequested,
 * and without that flag updateStatus does nothing. Binding then fills keepAliveService through
 * serviceConnection. Until the connection arrives, updates go out as an "UPDATE_STATUS" start
 * intent that the service reads in onStartCommand. onDestroy cancels the notification, stops the
 * service and unbinds only if a start was requested.
 */
package com.calverex.smart.ai.aiassistant.keepalive

import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.stencil.base.activity.BaseActivity

/**
 * 保障AIPhoneActivity(加入保活机制)
 *
 */
abstract class AIPhoneKeepAliveActivity : BaseActivity() {

    /**
     * Null until the asynchronous bind completes; set from the binder and cleared again on
     * disconnect.
     */
    private var keepAliveService: KeepAliveService? = null
    private var serviceBound = false
    /**
     * Set in onDestroy so that later updateStatus calls return instead of starting the stopped
     * service again.
     */
    private var destroyed = false
    /**
     * True only after a start call succeeded and bindService was issued; it guards updateStatus
     * and the unbind in onDestroy.
     */
    private var serviceRequested = false

    private val serviceConnection = object : android.content.ServiceConnection {
        override fun onServiceConnected(name: android.content.ComponentName?, service: android.os.IBinder?) {
            // The cast relies on KeepAliveService.onBind returning its KeepAliveBinder.
            val binder = service as KeepAliveService.KeepAliveBinder
            this@AIPhoneKeepAliveActivity.keepAliveService = binder.getService()
            this@AIPhoneKeepAliveActivity.serviceBound = true
        }

        override fun onServiceDisconnected(name: android.content.ComponentName?) {
            this@AIPhoneKeepAliveActivity.keepAliveService = null
            this@AIPhoneKeepAliveActivity.serviceBound = false
        }
    }

    private fun canPostNotifications(): Boolean {
        // Below Android 13 this permission does not exist, so the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    fun startKeepAliveService() {
        if (!canPostNotifications()) {
            L.e("AIPhoneKeepAliveActivity", "POST_NOTIFICATIONS is not granted, cannot start KeepAliveService")
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            L.e("AIPhoneKeepAliveActivity", "KeepAliveService requires Android 8.0 or higher")
            return
        }
        val intent = Intent(this, KeepAliveService::class.java)
        // From Android 14 a plain startService is used; the service still promotes itself with
        // startForeground in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                startService(intent)
            } catch (e: Exception) {
                L.e("AIPhoneKeepAliveActivity", "KeepAliveService startService failed, Exception: ${e.message}")
                return
            }
        } else {
            try {
                startForegroundService(intent)
            } catch (e: Exception) {
                L.e("AIPhoneKeepAliveActivity", "KeepAliveService startForegroundService failed, Exception: ${e.message}")
                // If the foreground start throws, a plain start is tried before giving up without
                // binding.
                try {
                    startService(intent)
                } catch (fallbackError: Exception) {
                    L.e("AIPhoneKeepAliveActivity", "KeepAliveService startForegroundService startService failed, Exception: ${fallbackError.message}")
                    return
                }
            }
        }
        bindService(intent, serviceConnection, android.content.Context.BIND_AUTO_CREATE)
        serviceRequested = true
    }

    fun updateStatus(status: String) {
        if (!serviceRequested) {
            return
        }
        if (!canPostNotifications()) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (destroyed) {
            return
        }
        // While the connection is pending, serviceBound is false, so early updates take the intent
        // path instead of being dropped.
        if (serviceBound) {
            keepAliveService?.updateStatus(status)
        } else {
            val intent = Intent(this, KeepAliveService::class.java)
            intent.action = "UPDATE_STATUS"
            intent.putExtra("STATUS", status)
            startService(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        keepAliveService?.cancelNotification()
        stopService(Intent(this, KeepAliveService::class.java))
        L.i("KeepAliveService", "onDestroy->$serviceBound")
        if (serviceRequested) {
            unbindService(serviceConnection)
            serviceBound = false
        }
    }

    companion object
}
