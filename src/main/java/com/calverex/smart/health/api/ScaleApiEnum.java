/*
 * Names the scale calls of the health API: data report, allocation, deletion, latest readings,
 * day, week and month trends, history and visitor mode. Each constant holds its dotted apiName and
 * an empty extra string, and getItem maps a name back to its constant.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum ScaleApiEnum {

    /**
     * These names start with thing.ai rather than thing.m, and getItem matches the whole string
     * exactly.
     */
    SCALE_DATA_REPORT("thing.ai.health.scale.data.report", ""),
    SCALE_DATA_UNALLOCATED("thing.ai.health.scale.data.unallocated", ""),
    SCALE_DATA_DELETE("thing.ai.health.scale.data.delete", ""),
    SCALE_DATA_ALLOCATE("thing.ai.health.scale.data.allocate", ""),
    SCALE_DATA_LATEST_CHANGE("thing.ai.health.scale.data.latest.change", ""),
    SCALE_DATA_LATEST_DETAIL("thing.ai.health.scale.data.latest.detail", ""),
    SCALE_DATA_TREND_DAY("thing.ai.health.scale.data.day.trend", ""),
    SCALE_DATA_TREND_WEEK("thing.ai.health.scale.data.week.trend", ""),
    SCALE_DATA_TREND_MONTH("thing.ai.health.scale.data.month.trend", ""),
    SCALE_DATA_HISTORY("thing.ai.health.scale.data.history", ""),
    SCALE_VISITOR_MODE_ENABLE("thing.ai.health.scale.visitor.mode.enable", ""),
    SCALE_VISITOR_MODE_DISABLE("thing.ai.health.scale.visitor.mode.disable", ""),
    SCALE_VISITOR_MODE_CHECK("thing.ai.health.scale.visitor.mode.check", ""),
    /**
     * The visitor report lives under the data path, not the visitor.mode path of the three entries
     * above it.
     */
    SCALE_VISITOR_REPORT("thing.ai.health.scale.data.visitor.report", ""),
    ;

    String apiName;
    String extra;

    ScaleApiEnum(String apiName, String extra) {
        this.apiName = apiName;
        this.extra = extra;
    }

    /**
     * Returns the entry with the given api name, or null if there is none.
     */
    public static ScaleApiEnum getItem(String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            return null;
        }
        for (ScaleApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
