/*
 * Provides a fluent Builder whose setters store fields and return the builder. Its build()
 * registers the channel on Android O and later, then makes a NotificationCompat notification on
 * that channel. Unset values fall back to channel id "default", name "default_channel",
 * auto-cancel on and no large icon. getStringId lets callers look up a string resource by name.
 */
package com.calverex.smart.android.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds the SDK's notifications (the foreground service's one among them), creating their
 * channel first where the platform has channels.
 */
public class NotificationHelper {

    /** The id of a string resource by its name, or 0 when the app has none. */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static class Builder {
        private final Context context;
        private String channelId = "default";
        private String channelName = "default_channel";
        /**
         * Has no default: it stays 0 unless set, and build() passes it on as is.
         */
        private int smallIconRes;
        /**
         * 0 means no large icon, and build() then skips decoding one.
         */
        private int largeIconRes;
        private boolean autoCancel = true;
        private String title;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setSmallIconRes(int smallIconRes) {
            this.smallIconRes = smallIconRes;
            return this;
        }

        public Builder setLargeIconRes(int largeIconRes) {
            this.largeIconRes = largeIconRes;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Notification build() {
            // Channels exist only from API 26 (O); on older platforms nothing is registered and
            // NotificationCompat ignores the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel whose id already exists makes no second one, so build() may
                // run every time; IMPORTANCE_LOW shows the notification without sound.
                manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(smallIconRes)
                    .setAutoCancel(autoCancel)
                    .setContentTitle(title)
                    .setContentText(text);
            if (largeIconRes != 0) {
                // Decodes the resource into a new Bitmap on every build; decodeResource gives null
                // for a resource it cannot decode.
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes));
            }
            return builder.build();
        }
    }
}
