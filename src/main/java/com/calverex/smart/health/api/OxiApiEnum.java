/*
 * Names the oxi data calls of the health cloud API, from report and list to charts and export,
 * each holding its dotted apiName and an empty extra string; getItem maps a name back to its
 * constant or returns null.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum OxiApiEnum {

    OXI_DATA_REPORT("thing.m.health.oxi.data.report",""),
    OXI_DATA_LATEST_DETAIL("thing.m.health.oxi.data.latestdetail",""),
    OXI_DATA_DELETE("thing.m.health.oxi.data.delete",""),
    OXI_DATA_LIST("thing.m.health.oxi.data.list",""),
    OXI_DATA_DETAIL("thing.m.health.oxi.data.detail",""),
    /**
     * These two names use mixed case, and getItem compares case-sensitively, so the casing must
     * match exactly.
     */
    OXI_DATA_TREND_CHART("thing.m.health.oxi.data.getOxiTrendChart",""),
    OXI_DATA_HIS_CHART("thing.m.health.oxi.data.getOxiHisChart",""),
    OXI_DATA_EXPORT("thing.m.health.oxi.data.export","")
    ;


    String apiName;
    String extra;

    OxiApiEnum(String apiName, String extra) {
        this.apiName = apiName;
        this.extra = extra;
    }

    /**
     * Returns the entry with the given api name, or null if there is none.
     */
    public static OxiApiEnum getItem(String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            return null;
        }
        for (OxiApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
