/*
 * Wraps a Context to build and post high-importance call notifications on the tuya_camera channel.
 * sendNotificationFullScreen creates the channel, builds the notification through
 * getChannelNotificationQ and posts it under a caller-chosen id, which clearNotification can later
 * cancel. The NotificationManager is fetched lazily and cached in one field. On versions before
 * Android O nothing is posted.
 */
package com.tuya.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.security.SecureRandom;

import com.calverex.smart.api.MicroContext;
import unnamed.IconResources;

public class CameraNotificationUtils extends ContextWrapper {

    public static final String TAG = CameraNotificationUtils.class.getSimpleName();

    /**
     * Filled on first use by getManager; clearAllNotification fetches its own instance instead.
     */
    private NotificationManager manager;

    /**
     * Differs from the channel_id used by CameraNotifactionManager, so the two classes post to
     * separate channels that share the same display name.
     */
    public static final String CHANNEL_ID = "tuya_camera";

    public static final String CHANNEL_NAME = "channel_name";

    private Context mContext;


    /**
     * The base context is both wrapped by ContextWrapper and kept in mContext.
     */
    public CameraNotificationUtils(Context base) {
        super(base);
        mContext = base;
    }

    /**
     * Uses high importance, unlike CameraNotifactionManager's default channel; it runs on every
     * full-screen send, not just once.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        AppMethodBeat.i(60438);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.setBypassDnd(true);
        channel.canBypassDnd();
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.shouldShowLights();
        channel.enableLights(true);
        channel.canShowBadge();
        channel.enableVibration(true);
        channel.getAudioAttributes();
        channel.getGroup();
        getManager().createNotificationChannel(channel);
        AppMethodBeat.o(60438);
    }

    /**
     * Fetches the system service only while the cached field is still null.
     */
    private NotificationManager getManager() {
        AppMethodBeat.i(60439);
        if (manager == null) {
            manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationManager notificationManager = manager;
        AppMethodBeat.o(60439);
        return notificationManager;
    }

    /**
     * Same 201491000 to 201491999 range as CameraNotifactionManager; callers keep the value to
     * pass to sendNotificationFullScreen and later clearNotification.
     */
    public int getNotifyId() {
        AppMethodBeat.i(60440);
        SecureRandom random = new SecureRandom();
        int id = CameraNotifactionManager.RANDOM_MESSAGE_ID + random.nextInt(1000);
        AppMethodBeat.o(60440);
        return id;
    }

    /**
     * Below Android O this does nothing; notifyId should come from getNotifyId, or any id the
     * caller will reuse in clearNotification.
     */
    public void sendNotificationFullScreen(int notifyId, String msgId, String title, String content, String activityName, String cameraUuid) {
        AppMethodBeat.i(60441);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(msgId, title, content, activityName, cameraUuid);
            getManager().notify(notifyId, notification);
        }
        AppMethodBeat.o(60441);
    }




    public void clearNotification(int notifyId) {
        AppMethodBeat.i(60442);
        if (getManager() != null) {
            getManager().cancel(notifyId);
        }
        AppMethodBeat.o(60442);
    }

    /**
     * cancelAll removes every notification this app has shown, including those posted by
     * CameraNotifactionManager.
     */
    public void clearAllNotification(){
        AppMethodBeat.i(60443);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        AppMethodBeat.o(60443);
    }

    /**
     * activityName becomes the intent action, limited to this app's package; cameraUuid goes into
     * both extra_camera_uuid and devId for receivers that read either key.
     */
    public Notification getChannelNotificationQ(String msgId, String title, String content, String activityName, String cameraUuid) {
        AppMethodBeat.i(60444);
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(activityName);
        notificationIntent.putExtra("msgid", msgId);
        notificationIntent.putExtra("content", content);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("extra_camera_uuid", cameraUuid);
        notificationIntent.putExtra("devId", cameraUuid);
        notificationIntent.setPackage(MicroContext.getApplication().getPackageName());
        // The request code is derived from the message and camera so each notification keeps its
        // own extras under FLAG_UPDATE_CURRENT.
        PendingIntent pdIntent = PendingIntent.getActivity(this, (msgId + cameraUuid).hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.b builder = null;
        Notification notification = null;
        // CHANNEL_ID ties the notification to the channel made by createNotificationChannel, which
        // must exist first on Android O and later.
        builder = new NotificationCompat.b(MicroContext.getApplication(), CHANNEL_ID)
                .a(IconResources.getSmallIcon())
                .a((CharSequence) title)
                .b((CharSequence) content)
                .c(1)
                .a("call")
                .a(pdIntent, true);
        notification = builder.b();
        AppMethodBeat.o(60444);
        return notification;
    }

    /**
     * Builds the same call-style notification from a ready intent, taking title and content from
     * its extras.
     */
    public Notification getChannelNotificationQ(Intent intent) {
        AppMethodBeat.i(60445);
        if (intent == null) {
            // A null intent yields an empty Notification instead of an exception.
            Notification notification = new Notification();
            // The trace exit is recorded before this early return so the i/o pair stays matched.
            AppMethodBeat.o(60445);
            return notification;
        } else {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            // The fixed request code 111 with FLAG_UPDATE_CURRENT reuses any existing
            // PendingIntent for an equal intent and replaces its extras, so earlier notifications
            // built this way open with the newest extras.
            PendingIntent pdIntent = PendingIntent.getActivity(this, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.b builder = null;
            Notification notification = null;
            // This overload builds with the wrapped context rather than the application context
            // used by the other overload.
            builder = new NotificationCompat.b(this, CHANNEL_ID)
                    .a(IconResources.getSmallIcon())
                    .a((CharSequence) title)
                    .b((CharSequence) content)
                    .c(1)
                    .a("call")
                    .a(pdIntent, true)
                    .b(true);
            notification = builder.b();
            AppMethodBeat.o(60445);
            return notification;
        }
    }


}
