package com.calverex.smart.health.api;

import android.text.TextUtils;

/**
 * Cloud API names for setting and reading the scale unit.
 */
public enum UnitApiEnum {
    UNIT_SET("thing.ai.health.scale.unit.set", ""),
    UNIT_GET("thing.ai.health.scale.unit.get", ""),
    ;

    String apiName;
    String extra;

    UnitApiEnum(String apiName, String extra) {
        this.apiName = apiName;
        this.extra = extra;
    }

    /**
     * Returns the entry with the given api name, or null if there is none.
     */
    public static UnitApiEnum getItem(String apiName) {
        // Returns null for a null or empty name.
        if(TextUtils.isEmpty(apiName)) {
            return null;
        }
        for(UnitApiEnum item : values()) {
            if(item.apiName.equals(apiName)) return item;
        }
        return null;
    }

}
