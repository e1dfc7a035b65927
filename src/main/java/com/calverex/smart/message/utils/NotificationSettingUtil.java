package com.calverex.smart.message.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The message settings' notification helpers: whether the app may post notifications, the system page
 * that turns them on, and the times of a no-disturb rule (the cloud gives a rule's end in seconds; a new
 * rule's start is sent as local "yyyy-MM-dd HH:mm", as the rule's end is by its adapter).
 */
public final class NotificationSettingUtil {

    private NotificationSettingUtil() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system's notification page of this app, or of the given channel. */
    public static void openNotificationSetting(Context context, String channelId) {
        Intent intent = new Intent(TextUtils.isEmpty(channelId)
                ? Settings.ACTION_APP_NOTIFICATION_SETTINGS : Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!TextUtils.isEmpty(channelId)) {
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /** Whether a rule's end (seconds) is still to come; an empty or unreadable one is not. */
    public static boolean isValidEndTime(String endTimeSeconds) {
        try {
            return Long.parseLong(endTimeSeconds.trim()) * 1000 > System.currentTimeMillis();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A rule's end (seconds) as the phone's time of day, with the date when it is not today. */
    public static String formatEndTime(Context context, String endTimeSeconds) {
        long millis;
        try {
            millis = Long.parseLong(endTimeSeconds.trim()) * 1000;
        } catch (RuntimeException e) {
            return "";
        }
        String time = DateFormat.getTimeFormat(context).format(new Date(millis));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        if (day.format(new Date(millis)).equals(day.format(new Date()))) {
            return time;
        }
        return DateFormat.getDateFormat(context).format(new Date(millis)) + " " + time;
    }
}
