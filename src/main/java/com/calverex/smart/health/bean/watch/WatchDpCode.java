/*
 * Enumerates watch data points, each pairing an id string with a code name and a description.
 * isEquals checks a code name against every constant, and the getters expose the id and code.
 * Declaration order does not follow the ids, since 17 sits before 15 and 16.
 */
package com.calverex.smart.health.bean.watch;

import android.text.TextUtils;

public enum WatchDpCode {
    STEPS_TOTAL("1", "steps_total", "总步数"),

    CALORIES_TOTAL("2", "calories_total", "总卡路里"),

    DISTANCE_TOTAL("3", "distance_total", "总里程"),

    BATTERY_PERCENTAGE("4", "battery_percentage", "电量"),

    HEART_RATE_MIN("13", "heart_rate_min", "分钟心率"),

    BLOOD_OXYGEN_MIN("14", "blood_oxygen_min", "分钟血氧"),

    BODY_TEMP_MIN("17", "body_temp_min", "分钟体温"),

    BLOOD_PRE_LOW_MIN("15", "blood_pre_low_min", "分钟血压-低"),

    BLOOD_PRE_HIGH_MIN("16", "blood_pre_high_min", "分钟血压高"),

    PRESSURE_MIN("34", "pressure_min", "分钟压力");

    WatchDpCode(String dpId, String dpCode, String desc) {
        this.dpId = dpId;
        this.dpCode = dpCode;
        this.desc = desc;
    }

    /**
     * Returns false for null or empty input before the scan, so equals never sees null; the match
     * is exact and case-sensitive, e.g. "steps_total" matches STEPS_TOTAL but "Steps_Total"
     * matches nothing and returns false.
     */
    public static boolean isEquals(String dpCode) {
        if (TextUtils.isEmpty(dpCode)) {
            return false;
        }

        WatchDpCode[] values = values();
        // 遍历枚举值，查找与给定的 dpCode 相等的枚举项
        for (WatchDpCode code : values) {
            if (code.dpCode.equals(dpCode)) {
                return true;
            }
        }
        return false;
    }

    String desc;
    String dpCode;
    String dpId;

    public String getDpCode() {
        return this.dpCode;
    }

    public String getDpId() {
        return this.dpId;
    }
}
