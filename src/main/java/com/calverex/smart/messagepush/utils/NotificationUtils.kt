package com.calverex.smart.messagepush.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.calverex.smart.messagepush.R

/** The ongoing notification of a watch's sport that the phone follows (the sport service's foreground notification). */
object NotificationUtils {

    const val NOTIFICATION_ID = 0x5907

    @JvmStatic
    fun getNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The channel of the sport's notification, made once (Android 8 and up). */
    @JvmStatic
    fun createNotificationChannel(context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getNotificationManager(context)
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
    }

    /** The sport's notification: its kind as the title, where it stands as the text. */
    @JvmStatic
    fun buildNotification(context: Context, title: String?, content: String?, channelId: String): Notification {
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.a)
            .setContentTitle(title.orEmpty())
            .setContentText(content.orEmpty())
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
    }
}
