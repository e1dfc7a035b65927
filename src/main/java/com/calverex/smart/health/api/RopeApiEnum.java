/*
 * Names the jump rope calls of the health cloud API, each with its dotted apiName and an empty
 * extra string, and maps a name back to its constant.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum RopeApiEnum {
    ROPE_JUMP_DATA_QUERY("thing.m.jump.rope.count.data.query", ""),
    /**
     * This entry sits outside the thing.m.jump.rope path, so getItem finds it only by its full
     * cloud calculate name.
     */
    ROPE_CALCULATE("thing.m.health.cloud.calculate", ""),

    ROPE_JUMP_CHALLENGE_REPORT("thing.m.jump.rope.challenge.data.report", ""),

    ROPE_JUMP_HONOR_DATA_QUERY("thing.m.jump.rope.honor.data.query", ""),
    ;

    String apiName;
    String extra;

    RopeApiEnum(String apiName, String extra) {
        this.apiName = apiName;
        this.extra = extra;
    }

    /**
     * Returns the entry with the given api name, or null if there is none.
     */
    public static RopeApiEnum getItem(String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            return null;
        }
        for (RopeApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
