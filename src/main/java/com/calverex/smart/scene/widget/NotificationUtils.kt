/*
 * Builds the ongoing low-priority notification for the widget's foreground sync, registering its
 * channel first on Android O and later.
 */
package com.calverex.smart.scene.widget

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/** The quiet notification the widget's sync shows while it runs as foreground work. */
object NotificationUtils {
    private const val CHANNEL_ID = "scene_app_widget_sync"

    @JvmStatic
    fun createNotification(context: Context): Notification {
        val label = context.applicationInfo.loadLabel(context.packageManager)
        // Channels exist only from O onwards. Creating one again with an existing id does not add
        // a duplicate, so running this for every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_LOW)
            )
        }
        // setPriority covers devices before O, where the channel's importance does not apply.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.b)
            .setContentTitle(label)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()
    }
}
