/*
 * Each push switch is a static setter and getter over one preferences key, read with the default
 * true, so a key never written reads as on. The setters only write the preferences; nothing here
 * calls the cloud, so callers keep the stored values in step with it. The two service-available
 * flags live only in memory: they are false on each process start until their setters run.
 */
package com.calverex.smart.message.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * The user's push switches as last read from or set on the cloud, kept in the preferences under the
 * no-disturb keys (a switch never set is on, as the cloud answers), and whether the phone call and
 * SMS alarm services are offered to this user.
 */
public final class SwitchUtils {

    /**
     * The keys share the "nodisturb_switch_" prefix with "nodisturb_switch_other", which the
     * more-settings model keeps; renaming a key loses the stored value, and the switch reads as on
     * again.
     */
    private static final String ALARM = "nodisturb_switch_alarm";
    private static final String ALARM_SYSTEM = "nodisturb_switch_alarm_system";
    private static final String ALARM_PHONE = "nodisturb_switch_alarm_phone";
    private static final String ALARM_SMS = "nodisturb_switch_alarm_sms";
    private static final String FAMILY = "nodisturb_switch_family";
    private static final String NOTIFY = "nodisturb_switch_notify";

    /**
     * volatile makes a value set on one thread visible to reads on another; these flags are not
     * saved, so they read false until set again.
     */
    private static volatile boolean alarmPhoneServiceAvailable;
    private static volatile boolean alarmSmsServiceAvailable;

    private SwitchUtils() {
    }

    public static void setAlarmSwitch(boolean enabled) {
        PreferencesUtil.set(ALARM, enabled);
    }

    public static boolean getAlarmSwitch() {
        // On a fresh install this returns true before any setter has run; each getter below reads
        // its own key the same way.
        return PreferencesUtil.getBoolean(ALARM, true);
    }

    public static void setAlarmSystemSwitch(boolean enabled) {
        PreferencesUtil.set(ALARM_SYSTEM, enabled);
    }

    public static boolean getAlarmSystemSwitch() {
        return PreferencesUtil.getBoolean(ALARM_SYSTEM, true);
    }

    public static void setAlarmPhoneSwitch(boolean enabled) {
        PreferencesUtil.set(ALARM_PHONE, enabled);
    }

    public static boolean getAlarmPhoneSwitch() {
        return PreferencesUtil.getBoolean(ALARM_PHONE, true);
    }

    public static void setAlarmSmsSwitch(boolean enabled) {
        PreferencesUtil.set(ALARM_SMS, enabled);
    }

    public static boolean getAlarmSmsSwitch() {
        return PreferencesUtil.getBoolean(ALARM_SMS, true);
    }

    public static void setFamilySwitch(boolean enabled) {
        PreferencesUtil.set(FAMILY, enabled);
    }

    public static boolean getFamilySwitch() {
        return PreferencesUtil.getBoolean(FAMILY, true);
    }

    public static void setNotifySwitch(boolean enabled) {
        PreferencesUtil.set(NOTIFY, enabled);
    }

    public static boolean getNotifySwitch() {
        return PreferencesUtil.getBoolean(NOTIFY, true);
    }

    /**
     * Sets only the in-memory flag; nothing here writes it to the preferences.
     */
    public static void setAlarmPhoneServiceAvailable(boolean available) {
        alarmPhoneServiceAvailable = available;
    }

    public static boolean isAlarmPhoneServiceAvailable() {
        return alarmPhoneServiceAvailable;
    }

    public static void setAlarmSmsServiceAvailable(boolean available) {
        alarmSmsServiceAvailable = available;
    }

    public static boolean isAlarmSmsServiceAvailable() {
        return alarmSmsServiceAvailable;
    }
}
