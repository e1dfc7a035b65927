/*
 * Builds and posts a single compat notification for push metadata. The fixed value 100 serves as
 * both the PendingIntent request code and the notification id, so each new notification replaces
 * the previous one. Unlike NotificationHelper, a sound other than "default" or "nosound" is used
 * directly as a URI string rather than mapped through PlayMediaEnum.
 */
package com.tuya.smart.pushcenter.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.utils.PendingIntentFlagsUtil;
import com.tuya.smart.pushcenter.utils.media.MediaType;

import com.calverex.stencil.component.media.PlayMediaEnum;
import com.calverex.smart.api.MicroContext;

public class PCenterNotification {
    private static final String TAG = "PUSH-PCenterNotification";
    private static final int requestCode = 100;

    public void showNotification(Context context, CommonMeta commonMeta) {
        L.i(TAG, "showNotification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(commonMeta.getContent())
                .setContentTitle(commonMeta.getTitle())
                .setAutoCancel(true)
                .setOngoing(false);

        // Expects getPlayMedia() and its sound to be non-null; a null here throws before anything
        // is posted.
        if (commonMeta.getPlayMedia().isShake()) {
            long[] pattern = {300, 1000, 300, 1000}; // OFF/ON/OFF/ON
            builder.setVibrate(pattern);
        }
        if (commonMeta.getIntent() != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, commonMeta.getIntent(), PendingIntentFlagsUtil.getFlags()));
        } else {
            // Falls back to the router action inside this app's package when the metadata carries
            // no intent.
            L.e(TAG, "commonMeta.getIntent() == null");
            Intent intent = new Intent("com.tuya.smart.action.router");
            intent.setPackage(MicroContext.getApplication().getPackageName());
            intent.putExtra("url", "syteNo://messageCenter");
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, PendingIntentFlagsUtil.getFlags()));
        }

        String sound = commonMeta.getPlayMedia().getSound();
        String soundLog = "sound: " + sound;
        if (sound.equals(MediaType.DEFAULT)) {
            builder.setSound(Uri.parse(PlayMediaEnum.COMMON.medialFile));
        } else if (!sound.equals(MediaType.NO_SOUND)) {
            // Any other value, for example a URI built by PCenterMediaUtils.getMediaPath, is
            // passed straight to setSound.
            builder.setSound(Uri.parse(sound));
        }

        Notification notification = builder.build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(requestCode, notification);
    }


}
