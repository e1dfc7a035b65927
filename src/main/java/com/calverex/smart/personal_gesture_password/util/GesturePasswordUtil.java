package com.calverex.smart.personal_gesture_password.util;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.personal_gesture_password.activity.GesturePasswordActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The stored gesture password (an MD5 hash of the drawn cell numbers) and its failed-try lock:
 * the fifth wrong gesture in a row sets the lock, which lapses after an hour.
 */
public class GesturePasswordUtil {
    private static final String KEY_PASSWORD = "gesture_password";
    private static final String KEY_SET = "setting_set_gesture_password";
    private static final String KEY_TRY_COUNT = "gesture_password_try_more_lock_time";
    private static final String KEY_LOCKED = "gesture_password_try_more_lock";
    private static final String KEY_LOCK_START = "gesture_password_lock_start";
    private static final int MAX_TRIES = 5;
    private static final long LOCK_MILLIS = 60 * 60 * 1000L;

    private GesturePasswordUtil() {
    }

    /** Clears the failed tries and the lock. */
    public static void clearTriesAndLock() {
        PreferencesUtil.set(KEY_TRY_COUNT, 0);
        unlock();
    }

    /** Counts a failed try; the fifth sets the lock. */
    public static void addFailedTry() {
        int count = PreferencesUtil.getInt(KEY_TRY_COUNT, 0) + 1;
        PreferencesUtil.set(KEY_TRY_COUNT, count);
        if (count >= MAX_TRIES) {
            PreferencesUtil.set(KEY_LOCKED, true);
            PreferencesUtil.set(KEY_LOCK_START, System.currentTimeMillis());
        }
    }

    /** Milliseconds since the lock was set. */
    public static long getLockElapsedMillis() {
        return System.currentTimeMillis() - PreferencesUtil.getLong(KEY_LOCK_START, 0L);
    }

    /** Clears the failed tries after a right gesture. */
    public static void clearTries() {
        PreferencesUtil.set(KEY_TRY_COUNT, 0);
    }

    /** Removes the stored gesture password. */
    public static void removePassword() {
        PreferencesUtil.remove(KEY_PASSWORD);
        PreferencesUtil.set(KEY_SET, false);
    }

    /** Opens the gesture screen to draw a new gesture password. */
    public static void startSetPassword(Context context) {
        Intent intent = new Intent(context, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "2");
        context.startActivity(intent);
    }

    /** Lifts the lock. */
    public static void unlock() {
        PreferencesUtil.set(KEY_LOCKED, false);
        PreferencesUtil.remove(KEY_LOCK_START);
    }

    /** The hash that is stored and compared for a drawn gesture. */
    public static String hashGesture(String gesture) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(gesture.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return gesture;
        }
    }

    /** Whether input is locked; a lock older than an hour is lifted with the tries. */
    public static boolean isLocked() {
        if (!PreferencesUtil.getBoolean(KEY_LOCKED, false)) {
            return false;
        }
        if (getLockElapsedMillis() >= LOCK_MILLIS) {
            clearTriesAndLock();
            return false;
        }
        return true;
    }

    /** Stores a gesture password hash. */
    public static void savePassword(String hash) {
        PreferencesUtil.set(KEY_PASSWORD, hash);
        PreferencesUtil.set(KEY_SET, true);
    }
}
