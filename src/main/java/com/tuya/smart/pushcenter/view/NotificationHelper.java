/*
 * Builds and posts system notifications for push metadata, choosing the builder by platform level.
 * On Android O and later, the sound string is parsed as a number that picks a notification
 * channel. Earlier versions use the compat builder, which sets vibration and sound directly. Both
 * paths wrap the metadata intent in a PendingIntent with a random request code. notify() posts the
 * result under the caller's id and swallows any failure.
 */
package com.tuya.smart.pushcenter.view;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.utils.PendingIntentFlagsUtil;
import com.tuya.smart.pushcenter.utils.media.MediaType;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.NotificationChannelConfig;
import com.calverex.stencil.component.media.PlayMediaEnum;
import com.calverex.smart.api.MicroContext;

public class NotificationHelper extends ContextWrapper {
    private static final String TAG = "PUSH-NotificationHelper";

    /**
     * Channel ids, matched by index against NotificationChannelConfig.mediaTypes in
     * getChannelIdByMediaType.
     */
    public static final String[] channels = NotificationChannelConfig.channelIds;
    private Context context;

    public NotificationHelper(Context base) {
        super(base);
        context = base;
    }

    /**
     * Fetched lazily by getManager on first use and reused afterwards.
     */
    private NotificationManager manager;

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private int getSmallIcon() {
        return R.drawable.ic_launcher_48;
    }

    /**
     * Returns the channel whose mediaTypes entry equals mediaType. It falls back to the first
     * channel when none matches, and to "default_channle" only when the channel list is empty. For
     * example, with mediaTypes {1, 2, 3}, type 2 gives channelIds[1] and type 9 gives
     * channelIds[0]. The loop reads mediaTypes at each index of channelIds, so mediaTypes must be
     * at least as long.
     */
    public String getChannelIdByMediaType(int mediaType) {
        String channelIds[] = channels;
        String channelId = "default_channle";
        for (int i = 0; i < channelIds.length; i++) {
            if (mediaType == NotificationChannelConfig.mediaTypes[i]) {
                channelId = channelIds[i];
                break;
            } else if (i == channelIds.length - 1) {
                channelId = channelIds[0];
                break;
            }
        }
        return channelId;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getNotification(CommonMeta commonMeta) {
        // With no sound, the key stays "0", which parses to channel type 0. A non-numeric sound
        // such as "default" fails parsing, keeps type 1 and is reported under error code 110009.
        String soundPath = "0";
        if (commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().getSound() != null) {
            soundPath = commonMeta.getPlayMedia().getSound();
        }
        L.i(TAG, "sound:" + soundPath);
        int type = 1;
        try {
            type = Integer.parseInt(soundPath);
        } catch (NumberFormatException e) {
            L.e(TAG, e.getMessage());
            Map<String, String> exceptionMsg = new HashMap<>(1);
            exceptionMsg.put("message", commonMeta.getMessageId());
            exceptionMsg.put("sound", soundPath);
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110009.getErrorCode(),
                    e.getMessage(), exceptionMsg);
        }

        Random random = new Random();
        // The request code falls in 0–9999, so separate notifications usually get separate
        // PendingIntents. Two that draw the same code with an equal intent share one
        // PendingIntent.
        int anInt = random.nextInt(10000);
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), getChannelIdByMediaType(type));
        builder.setContentTitle(commonMeta.getTitle())
                .setContentText(commonMeta.getContent())
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true);
        if (commonMeta.getIntent() != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, anInt, commonMeta.getIntent(), PendingIntentFlagsUtil.getFlags()));
        } else {
            L.e(TAG, "commonMeta.getIntent() == null");
            Intent intent = new Intent("com.tuya.smart.action.router");
            intent.setPackage(MicroContext.getApplication().getPackageName());
            intent.putExtra("url", "syteNo://messageCenter");
            builder.setContentIntent(PendingIntent.getActivity(context, anInt, intent, PendingIntentFlagsUtil.getFlags()));
        }

        return builder;
    }

    public NotificationCompat.Builder getNotificationCampt(CommonMeta commonMeta) {
        Random random = new Random();
        int anInt = random.nextInt(10000);
        // The pre-O path has no channel, so vibration and sound are set on the notification
        // itself.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setSmallIcon(getSmallIcon())
                .setContentText(commonMeta.getContent())
                .setContentTitle(commonMeta.getTitle())
                .setAutoCancel(true)
                .setOngoing(false);
        // Vibrates only when the media asks for shake; the pattern waits 300 ms and vibrates 1000
        // ms, twice.
        if (commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().isShake()) {
            long[] pattern = {300, 1000, 300, 1000}; // OFF/ON/OFF/ON
            builder.setVibrate(pattern);
        }
        if (commonMeta.getIntent() != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, anInt, commonMeta.getIntent(), PendingIntentFlagsUtil.getFlags()));
        } else {
            L.e(TAG, "commonMeta.getIntent() == null");
        }

        String sound = commonMeta.getPlayMedia() != null ? commonMeta.getPlayMedia().getSound() : null;
        String soundLog = "sound: " + sound;
        // "default" uses the common sound, "nosound" sets none, and a number selects a PlayMediaEnum
        // sound.
        if (MediaType.DEFAULT.equals(sound)) {
            builder.setSound(Uri.parse(PlayMediaEnum.COMMON.medialFile));
        } else if (!MediaType.NO_SOUND.equals(sound)) {
            // A null or non-numeric sound makes parseInt throw. Any failure in this lookup falls
            // back to setDefaults(1), the platform default-sound flag, so a missing sound plays
            // the default sound rather than silence.
            try {
                builder.setSound(Uri.parse(PlayMediaEnum.to(Integer.parseInt(sound)).medialFile));
            } catch (Exception e) {
                L.e(TAG, "sound parse fail");
                builder.setDefaults(1);
            }
        }

        return builder;
    }

    /**
     * Posts under the given id, so reusing an id replaces the earlier notification. Any exception
     * from building or posting is logged and dropped.
     */
    public void notify(int id, CommonMeta commonMeta) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getManager().notify(id, getNotification(commonMeta).build());
            } else {
                getManager().notify(id, getNotificationCampt(commonMeta).build());
            }
        } catch (Exception e) {
            L.e(TAG, "notify ERROR!");
        }
    }
}
