package com.calverex.smart.doorlock.ipc.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import unnamed.NotificationIconHelper;

/**
 * Rings for a door lock's call while the app is in the background, where Android 10 and later let no
 * screen start: a call notice in the foreground, with the call's title and content, whose tap (or
 * full-screen intent) sends the call's router intent (url and params, as DoorLockApplication built
 * them), so the calling page opens through its route. DoorLockCallHandler stops it.
 */
public class DoorLockCallService extends Service {
    public static final String CHANNEL_ID = "doorlock_call";
    public static final int NOTIFICATION_ID = 4301;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Bundle params = intent.getBundleExtra("params");
        if (params == null) {
            params = new Bundle();
        }
        Intent open = new Intent(intent.getAction());
        open.setPackage(getPackageName());
        open.putExtra("url", intent.getStringExtra("url"));
        open.putExtra("params", params);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingToOpen = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = params.getString("title");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(NotificationIconHelper.getSmallIcon())
                .setContentTitle(title)
                .setContentText(params.getString("content"))
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingToOpen)
                .setFullScreenIntent(pendingToOpen, true)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
