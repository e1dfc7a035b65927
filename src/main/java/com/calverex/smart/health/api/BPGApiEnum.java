/*
 * Names the bpg data calls of the health cloud API, one constant per call, each holding its dotted
 * apiName and an extra string that is empty in every entry. getItem maps a received name back to
 * its constant.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum BPGApiEnum {
    BPG_DATA_UNALLOCATED_LIST("thing.m.health.bpg.data.unallocated.list", ""),
    BPG_DATA_ALLOCATED("thing.m.health.bpg.data.allocated", ""),
    BPG_DATA_UNALLOCATED_DELETE("thing.m.health.bpg.data.unallocated.delete", ""),
    BPG_DATA_TREND("thing.m.health.bpg.data.trend", ""),
    BPG_DATA_DAYS("thing.m.health.bpg.data.days", ""),
    BPG_DATA_ADD("thing.m.health.bpg.data.add", ""),
    BPG_DATA_DETAIL("thing.m.health.bpg.data.detail", ""),
    BPG_DATA_DELETE("thing.m.health.bpg.data.delete", ""),
    BPG_DATA_REMARK("thing.m.health.bpg.data.remark", ""),
    BPG_DATA_HISTORY("thing.m.health.bpg.data.history", ""),
    BPG_DATA_REPORT("thing.m.health.bpg.data.report", ""),
    BPG_DATA_LATEST("thing.m.health.bpg.data.latest", "")
    ;

    String apiName;
    String extra;

    BPGApiEnum(String apiName, String extra) {
        this.apiName = apiName;
        this.extra = extra;
    }

    /**
     * Returns the entry with the given api name, or null if there is none.
     */
    public static BPGApiEnum getItem(String apiName) {
        // isEmpty covers both null and ""; otherwise the scan over values() uses exact,
        // case-sensitive equals, and the first match in declaration order wins.
        if(TextUtils.isEmpty(apiName)) {
            return null;
        }
        for(BPGApiEnum item : values()) {
            if(item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
