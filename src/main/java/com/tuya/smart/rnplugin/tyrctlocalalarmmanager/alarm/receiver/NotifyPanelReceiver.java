/*
 * Turns an alarm broadcast into a notification: the intent's action is parsed back into an
 * AlarmBean, a high-importance channel is made on Android 8 and later, and tapping the
 * notification sends an explicit broadcast to OpenPanelReceiver with the alarm's identity as its
 * action.
 */
package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;

import unnamed.AlarmUtils;

/**
 * Shows the notification of a rung local alarm (the alarm is the intent's action); tapping it
 * hands the alarm to {@link OpenPanelReceiver}.
 */
public class NotifyPanelReceiver extends BroadcastReceiver {

    /**
     * Serves as both the channel id and its user-visible name.
     */
    static final String CHANNEL_ID = "local_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmBean alarmBean = AlarmUtils.parseAlarm(intent.getAction());
        // When parseAlarm returns null, nothing is shown.
        if (alarmBean == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists adds no second one, so this can run on every
            // broadcast.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, OpenPanelReceiver.class);
        open.setAction(alarmBean.getIdentify());
        open.setPackage(context.getPackageName());
        // One id is both the PendingIntent request code and the notification id, so a second
        // broadcast for the same alarm replaces its notification and tap intent rather than adding
        // new ones.
        int id = AlarmUtils.notificationId(alarmBean);
        PendingIntent tap = PendingIntent.getBroadcast(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(alarmBean.getTitle())
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
