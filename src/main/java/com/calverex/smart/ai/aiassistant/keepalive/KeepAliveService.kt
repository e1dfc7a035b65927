/*
 * Runs a foreground service that keeps one status notification posted; tapping it opens
 * AIPhoneActivity. Callers reach the service through the bound KeepAliveBinder or through an
 * UPDATE_STATUS start intent, and both paths end in updateStatus. updateStatus stores the text,
 * reposts the notification and starts a watchdog. The watchdog checks every 3000 ms that the
 * notification is still active and reposts it with the last status if it is gone.
 * cancelNotification and onDestroy clear the monitoring flag, which ends the watchdog chain at its
 * next tick.
 */
package com.calverex.smart.ai.aiassistant.keepalive

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.calverex.smart.ai.aiassistant.AIPhoneActivity
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.android.common.utils.L
import unnamed.ChannelSetupHelper
import unnamed.NotificationChannelFactory

class KeepAliveService : Service() {
    private val binder = KeepAliveBinder()
    /**
     * Last status text, reused by onStartCommand and the watchdog when they rebuild the
     * notification; empty until the first update.
     */
    private var status = ""
    /**
     * True while a watchdog check is pending; cleared by cancelNotification, or by the check
     * itself just before it reschedules.
     */
    private var monitoring = false

    inner class KeepAliveBinder : Binder() {
        fun getService(): KeepAliveService = this@KeepAliveService
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel2()
    }

    override fun onDestroy() {
        super.onDestroy()
        L.i("KeepAliveService", "onDestroy called")
        cancelNotification()
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
        // Drops the foreground state and removes its notification after the two cancels above.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only an UPDATE_STATUS action changes the status; any other intent, including a null one
        // on a sticky restart, just reposts the current text.
        when (intent?.action) {
            ACTION_UPDATE_STATUS -> {
                val status = intent.getStringExtra(EXTRA_STATUS)
                updateStatus(status ?: "")
            }
        }
        try {
            // A failed foreground promotion is logged and swallowed, so the command still returns
            // START_STICKY.
            startForeground(NOTIFICATION_ID, buildNotification(status))
        } catch (e: Exception) {
            L.e("KeepAliveService", "startForeground failed: ${e.message}")
        }
        return START_STICKY
    }

    private fun buildNotification(contentText: String): Notification {
        val intent = Intent(this, AIPhoneActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT gives every rebuild one shared PendingIntent.
        // Android 12 requires a mutability flag, so FLAG_IMMUTABLE is added above API 30.
        val pendingIntent = PendingIntent.getActivity(
            this@KeepAliveService,
            0,
            intent,
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, CHANNEL_ID)
        } else {
            NotificationCompat.Builder(this)
        }

        val notification = builder
            .setContentIntent(pendingIntent)
            .setContentTitle(getString(com.calverex.smart.base.R.string.k))
            .setSmallIcon(R.drawable.M)
            .setContentText(contentText)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

        return notification
    }

    private fun createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs before the channel is registered under CHANNEL_ID, which buildNotification must
            // use on Android 8 and later.
            ChannelSetupHelper.setupChannels()
            val channel = NotificationChannelFactory.create(
                CHANNEL_ID,
                getString(com.calverex.smart.base.R.string.k),
                2
            )
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    @RequiresApi
    private fun startMonitoring() {
        // Stops repeated updateStatus calls within one interval from queuing a second pending
        // check.
        if (monitoring) {
            L.i("KeepAliveService", "isMonitoring has started, return")
            return
        }
        monitoring = true
        L.i("KeepAliveService", "start notification monitor")
        Handler(Looper.getMainLooper()).postDelayed({
            if (!monitoring) {
                L.i("KeepAliveService", "stopMonitoring is true, return")
                return@postDelayed
            }
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var isLive = false
            // Any active notification with NOTIFICATION_ID counts as live; if the user dismisses
            // it, isLive stays false and the notification is posted again.
            manager.activeNotifications.forEach {
                if (it.id == NOTIFICATION_ID) {
                    isLive = true
                    return@forEach
                }
            }

            if (!isLive) {
                manager.notify(NOTIFICATION_ID, buildNotification(status))
            }

            // clear the flag so the next check is actually scheduled
            monitoring = false
            // Example: updateStatus at t=0 schedules checks at 3000, 6000 and 9000 ms, and so on,
            // until monitoring is false when a check fires.
            startMonitoring()
        }, 3000)
    }

    fun cancelNotification() {
        monitoring = false
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }

    fun updateStatus(status: String) {
        this.status = status
        val notification = buildNotification(status)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
        startMonitoring()

    }

    companion object {
        private const val CHANNEL_ID = "AIPhoneChannel"
        /**
         * Shared by startForeground, notify, cancel and the watchdog lookup, so all of them
         * address the same notification.
         */
        private const val NOTIFICATION_ID = 1129
        private const val ACTION_UPDATE_STATUS = "UPDATE_STATUS"
        private const val EXTRA_STATUS = "STATUS"
    }

}
