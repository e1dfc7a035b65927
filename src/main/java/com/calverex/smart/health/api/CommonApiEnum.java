/*
 * Names the common health cloud data calls, such as detail and count lists, data queries, day
 * checks and deletion, each with its dotted apiName and an empty extra string.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum CommonApiEnum {
    COMMON_DETAIL_LIST("thing.m.health.cloud.common.detail.list", ""),
    COMMON_COUNT_LIST("thing.m.health.cloud.common.count.list", ""),
    COMMON_COUNT_REPORT("thing.m.health.cloud.common.count.report", ""),
    COMMON_DATA_QUERY("thing.m.health.cloud.data.query", ""),
    COMMON_DATA_DAY_HAS("thing.m.health.cloud.data.day.has", ""),
    COMMON_DATA_DELETE("thing.m.health.cloud.center.delete.data", "")
    ;

    String apiName;
    String extra;

    CommonApiEnum(String apiName, String extra) {
        this.apiName = apiName;
        this.extra = extra;
    }

    /**
     * Returns the entry with the given api name, or null if there is none.
     */
    public static CommonApiEnum getItem(String apiName) {
        if(TextUtils.isEmpty(apiName)) {
            return null;
        }
        // A linear scan of all six constants; a name that differs only in case or by a space finds
        // nothing and returns null.
        for(CommonApiEnum item : values()) {
            if(item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
