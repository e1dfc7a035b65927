/*
 * Turns a device data-point report into a local Android notification. handleDpReport reads the
 * "reminder_notification" entry, and when its value matches the sedentary reminder type it runs
 * showNotification on a background executor. showNotification builds a high-priority notification
 * on the "thing_common" channel and posts it through a lazily obtained NotificationManager. The
 * first access to that manager also registers the channel on Android O and later. Each posted
 * notification takes the next id from a counter.
 */
package com.calverex.smart.messagepush.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.messagepush.notification.utils.HealthNotifyType
import com.calverex.smart.sdk.ThingBaseSdk
import unnamed.ChannelSetupHelper
import unnamed.NotificationChannelFactory

class HealthNotifyService {
    /**
     * Incremented after each post, so successive reminders get ids 2000, 2001 and so on, and stack
     * instead of replacing each other.
     */
    private var notificationId = 2000

    companion object

    private fun showNotification() {
        // This channel id must match the one registered in createNotificationChannel, or Android O
        // and later will not show the notification.
        val notificationBuilder = NotificationCompat.Builder(
            ThingBaseSdk.getApplication().applicationContext, "thing_common"
        )
            .setAutoCancel(true)
            .setSmallIcon(com.calverex.smart.messagepush.R.drawable.a)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setAutoCancel(true)
            .setContentTitle(ThingBaseSdk.getApplication().applicationContext.getString(com.calverex.smart.messagepush.R.string.b))
            .setContentText(ThingBaseSdk.getApplication().applicationContext.getString(com.calverex.smart.messagepush.R.string.a))
            .setWhen(System.currentTimeMillis())
        val notification: Notification = notificationBuilder.build()
        // On the first call, this read runs the lazy initializer, so the channel is registered
        // before notify runs.
        val notificationManager = notificationManager
        notificationManager.notify(notificationId, notification)
        notificationId++
    }

    private fun createNotificationChannel(notificationManager: NotificationManager) {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id, so nothing needs registering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        ChannelSetupHelper.prepare()
        val notificationChannel: NotificationChannel = NotificationChannelFactory.create(
            "thing_common",
            ThingBaseSdk.getApplication().getString(com.calverex.smart.messagepush.R.string.c),
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.WHITE
        notificationChannel.enableVibration(true)
        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun scheduleNotification() {
        // Returns at once, so handleDpReport finishes before the notification is posted.
        ThreadEnv.background().execute { showNotification() }
    }

    // The channel is created the first time the manager is needed
    private val notificationManagerLazy = lazy(fun(): NotificationManager {
        val notificationManager =
            ThingBaseSdk.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel(notificationManager)
        return notificationManager
    })
    /**
     * Every read goes through the same lazy holder, so the manager is fetched and the channel is
     * created at most once.
     */
    private val notificationManager: NotificationManager
        get() {
            return notificationManagerLazy.value
        }

    fun handleDpReport(devId: String, dpCodeMap: Map<String, Any?>) {
        L.i("MessagePush_TAG", "HealthNotifyService resolve devId:$devId")
        // Reports without this key do nothing beyond the log line above.
        if (dpCodeMap.containsKey("reminder_notification")) {
            val typeValue = dpCodeMap["reminder_notification"]
            if (typeValue == null) {
                L.w("MessagePush_TAG", "HealthNotifyService resolve value is null")
            } else {
                L.i("MessagePush_TAG", "HealthNotifyService resolve value:$typeValue")
                // The value is compared through its string form, so an Int 1 and a String "1" give
                // the same type. A value such as 1.0 or "abc" makes toInt throw
                // NumberFormatException, and nothing here catches it.
                val type = typeValue.toString()
                if (type.toInt() == HealthNotifyType.SEDENTARY_REMINDER.type) {
                    scheduleNotification()
                }
            }
        }
    }
}
