/*
 * Opens doorbell call screens through the URL router and posts a plain notification built from an
 * intent's title and content extras. The router methods pass the given Bundle along as extras.
 * sendNotification wraps the intent in a PendingIntent, creates a default-importance channel on
 * Android O and later, and posts only when the intent carries a msgid extra, under a random id.
 */
package com.tuya.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.SecureRandom;

import com.calverex.smart.api.MicroContext;
import unnamed.IconResources;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public class CameraNotifactionManager {
    /**
     * Base for random notification ids, so ids fall in 201491000 to 201491999.
     */
    public static final int RANDOM_MESSAGE_ID = 201491000;
    public static final String ACTIVITY_CAMERA_DOOR_BELL = "camera_door_bell";
    public static final String ACTIVITY_DIRECT_CAMERA_DOOR_BELL = "camera_direct_door_bell";


    public static void showDoorBellCalling(Bundle bundle) {
        AppMethodBeat.i(60434);
        // Route key camera_door_bell; the bundle is forwarded as extras without changes.
        UrlRouter.open(new UrlBuilder(MicroContext.getApplication(), ACTIVITY_CAMERA_DOOR_BELL).setExtras(bundle));
        AppMethodBeat.o(60434);
    }

    public static void showDoorBellDirectCalling(Bundle bundle) {
        AppMethodBeat.i(60435);
        // Opens the route named by the literal camera_action_doorbell.
        UrlRouter.open(new UrlBuilder(MicroContext.getApplication(), "camera_action_doorbell").setExtras(bundle));
        AppMethodBeat.o(60435);
    }

    /**
     * 发送通知
     */
    public static void sendNotification(Intent intent, Context context, String uuid) {
        // A null intent posts nothing; title and content may be null when the extras are absent.
        AppMethodBeat.i(60436);
        String title;
        String content;
        if (intent != null) {
            // The uuid is written into the intent before it is wrapped, so the opened activity
            // receives it.
            intent.putExtra("extra_camera_uuid", uuid);
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            NotificationCompat.b builder = new NotificationCompat.b(MicroContext.getApplication()).a(IconResources.getSmallIcon()).a((CharSequence) title).b((CharSequence) content).b(true).a(false).c(2);
            // The fixed request code 111 with FLAG_CANCEL_CURRENT cancels any earlier
            // PendingIntent with the same code and an equal intent before creating this one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.a(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O, so older versions post without one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                final String CHANNEL_ID = "channel_id";
                final String CHANNEL_NAME = "channel_name";
                builder.b(CHANNEL_ID);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setBypassDnd(true);
                channel.canBypassDnd();
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                channel.shouldShowLights();
                channel.enableLights(true);
                channel.canShowBadge();
                channel.enableVibration(true);
                channel.getAudioAttributes();
                channel.getGroup();

                notificationManager.createNotificationChannel(channel);
            }
            // Without a msgid extra nothing is posted, although on O and later the channel has
            // still been created.
            if (intent.getStringExtra("msgid") != null) {
                // A fresh random id keeps successive notifications from replacing each other,
                // unless two draws among the 1000 values collide.
                notificationManager.notify(getRandomNotifyId(), builder.b());
            }
        }
        AppMethodBeat.o(60436);
    }

    /**
     * Adds nextInt(1000), a value from 0 to 999, to the base; for example, a draw of 42 gives
     * 201491042.
     */
    private static int getRandomNotifyId() {
        AppMethodBeat.i(60437);
        SecureRandom random = new SecureRandom();
        int id = RANDOM_MESSAGE_ID + random.nextInt(1000);
        AppMethodBeat.o(60437);
        return id;
    }
}
