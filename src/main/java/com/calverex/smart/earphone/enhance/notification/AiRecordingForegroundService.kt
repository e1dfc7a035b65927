/*
 * Runs a foreground service that keeps an ongoing notification up while AI recording is active.
 * onCreate creates the notification channel on API 26 and up, then promotes the service to the
 * foreground with a notification built for that channel. The channel has to exist before
 * startForeground is called. Tapping the notification opens an activity through the app's router
 * action. Binding is refused, and start requests fall through to the Service default.
 */
package com.calverex.smart.earphone.enhance.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.R

class AiRecordingForegroundService : Service() {
    private fun buildNotification(): Notification {
        // Setting the package limits resolution of the router action to activities in this app.
        val notificationIntent = Intent("com.calverex.smart.action.router").setPackage(MicroContext.getApplication().packageName)
        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentIntent(
                PendingIntent.getActivity(MicroContext.getApplication(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            )
            .setSmallIcon(R.drawable.a)
            .setContentTitle(getString(R.string.b))
            .setContentText(getString(R.string.a))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older systems the builder's channel id
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Ai Record channel",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = "Ai Record des"
            (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(channel)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("MissingPermission")
    override fun onCreate() {
        super.onCreate()
        // The channel is created before startForegroundNotification because on API 26 and up the
        // notification must name an existing channel.
        createNotificationChannel()
        startForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                NOTIFICATION_ID,
                buildNotification()
            )
        } else {
            startForeground(
                NOTIFICATION_ID,
                buildNotification()
            )
        }
    }

    companion object {
        /**
         * A fixed id, so repeated startForeground calls replace the same notification instead of
         * adding new ones.
         */
        const val NOTIFICATION_ID = 1_000_001
        const val NOTIFICATION_CHANNEL_ID = "ai_record_channel"
    }
}
