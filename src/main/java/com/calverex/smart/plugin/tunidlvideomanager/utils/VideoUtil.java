/*
 * Helpers for a video player: formatting millisecond durations as clock text, saving and restoring
 * play positions through VideoMMKVManager, and switching fullscreen on and off. The fullscreen
 * methods unwrap the given Context through ContextWrapper layers to reach the hosting activity.
 * They then hide or show its support action bar and set or clear the window fullscreen flag.
 * exitFullscreen reverses each change that enterFullscreen makes.
 */
package com.calverex.smart.plugin.tunidlvideomanager.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Formatter;
import java.util.Locale;

public class VideoUtil {

    /**
     * The argument is in milliseconds, and values of zero or less, or of a full day or more, give
     * "00:00". For example, 3725000 becomes 3725 seconds, then 62 minutes and 1 hour, giving
     * "1:02:05". 125000 gives "02:05".
     */
    public static String formatTime(int second) {

        String timeStr = "00:00";

        if (second <= 0 || second >= 24 * 60 * 60 * 1000) {
            return timeStr;

        } else {

            second /= 1000;
            long minute = second / 60;
            long hour = minute / 60;
            second = second % 60;
            minute = minute % 60;
            StringBuilder stringBuilder = new StringBuilder();
            Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
            // Hours appear only when they are non-zero, and they are not zero-padded.
            if (hour > 0) {
                return formatter.format("%d:%02d:%02d", hour, minute, second).toString();
            } else {
                return formatter.format("%02d:%02d", minute, second).toString();
            }
        }
    }

    /**
     * Follows base contexts until it finds an AppCompatActivity, and returns null for a null
     * context or a chain without one.
     */
    private static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextWrapper) {
            return getAppCompatActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Positions that were never saved read as 0, and the context argument is not used.
     */
    public static int getPlayPosition(Context context, String positionKey) {
        int position = VideoMMKVManager.getPlayPosition(positionKey, 0);
        return position;
    }

    @SuppressLint("RestrictedApi")
    public static void enterFullscreen(Context context) {
        // An AppCompatActivity must be reachable from the context, because the lookup result is
        // dereferenced directly.
        ActionBar supportActionBar = getAppCompatActivity(context).getSupportActionBar();
        if (supportActionBar != null) {
            // With the animation off, the bar disappears at once instead of sliding away.
            supportActionBar.setShowHideAnimationEnabled(false);
            supportActionBar.hide();
        }
        getActivity(context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void savePlayPosition(Context context, String positionKey, int position) {
        VideoMMKVManager.setPlayPosition(positionKey, position);
    }

    /**
     * Unwraps the context the same way as getAppCompatActivity but stops at any Activity.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @SuppressLint("RestrictedApi")
    public static void exitFullscreen(Context context) {
        ActionBar actionBar = getAppCompatActivity(context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(false);
            actionBar.show();
        }
        Activity activity = getActivity(context);
        // Clearing the flag undoes the FLAG_FULLSCREEN that enterFullscreen set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
