/*
 * Names the notification types carried as strings: each constant keeps its wire string in mValue,
 * and valueOfType turns an incoming string back into a constant. Unknown strings never give null;
 * they give OTHER, so callers can switch on the result without a null check.
 */
package com.tuya.smart.optimus.security.base.api.bean.armed;

public enum ProtocolType {
    IGNORE_NOTICE("IGNORE_NOTICE"),
    BYPASS_NOTICE("BYPASS_NOTICE"),
    MODE_NOTICE("MODE_NOTICE"),
    ARM_COUNTDOWN_NOTICE("ARM_COUNTDOWN_NOTICE"),
    ALARM_COUNTDOWN_NOTICE("ALARM_COUNTDOWN_NOTICE"),
    ADD_GATEWAY_DEVICE("ADD_GATEWAY_DEVICE"),
    /**
     * These three wire strings are camelCase, not upper case, and matching is case-sensitive, so
     * "TAMPER_ALARM" would not parse to TAMPER_ALARM but fall through to OTHER.
     */
    TAMPER_ALARM("tamperAlarm"),
    NEW_ALARM("newAlarm"),
    ALARM_UPDATE("alarmUpdate"),
    ALARM_VOICE_NOTICE("ALARM_VOICE_NOTICE"),
    ALARM_STATE_NOTICE("ALARM_STATE_NOTICE"),
    HOME_ONLINE_NOTICE("HOME_ONLINE_NOTICE"),
    /**
     * The two mode-switch constants have wire strings ending in _NOTICE that their names lack, so
     * parse with valueOfType; Enum.valueOf("PRE_MODE_SWITCH_NOTICE") would throw.
     */
    PRE_MODE_SWITCH("PRE_MODE_SWITCH_NOTICE"),
    MODE_SWITCH("MODE_SWITCH_NOTICE"),
    OTHER("");

    private String mValue;

    ProtocolType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Every constant except OTHER has its own case here, so a constant added above without a case
     * parses to OTHER; a null argument throws NullPointerException.
     */
    public static ProtocolType valueOfType(String value) {
        switch (value) {
            case "IGNORE_NOTICE": {
                return ProtocolType.IGNORE_NOTICE;
            }
            case "BYPASS_NOTICE": {
                return ProtocolType.BYPASS_NOTICE;
            }
            case "MODE_NOTICE": {
                return ProtocolType.MODE_NOTICE;
            }
            case "ARM_COUNTDOWN_NOTICE": {
                return ProtocolType.ARM_COUNTDOWN_NOTICE;
            }
            case "ALARM_COUNTDOWN_NOTICE": {
                return ProtocolType.ALARM_COUNTDOWN_NOTICE;
            }
            case "ADD_GATEWAY_DEVICE": {
                return ProtocolType.ADD_GATEWAY_DEVICE;
            }
            case "ALARM_VOICE_NOTICE": {
                return ProtocolType.ALARM_VOICE_NOTICE;
            }
            case "ALARM_STATE_NOTICE": {
                return ProtocolType.ALARM_STATE_NOTICE;
            }
            case "tamperAlarm": {
                return ProtocolType.TAMPER_ALARM;
            }
            case "newAlarm": {
                return ProtocolType.NEW_ALARM;
            }
            case "alarmUpdate": {
                return ProtocolType.ALARM_UPDATE;
            }
            case "HOME_ONLINE_NOTICE":{
                return ProtocolType.HOME_ONLINE_NOTICE;
            }
            case "PRE_MODE_SWITCH_NOTICE": {
                return ProtocolType.PRE_MODE_SWITCH;
            }
            case "MODE_SWITCH_NOTICE": {
                return ProtocolType.MODE_SWITCH;
            }
        }
        // Fallback for any unmatched string, for example "modeNotice", which differs from
        // "MODE_NOTICE" only in case.
        return ProtocolType.OTHER;
    }
}
