/*
 * Names the user calls of the health and panel APIs: brand, product, bpg and oxi user lists and
 * additions, update, delete, account lookup and user info get and save. Each constant holds its
 * dotted apiName and an empty extra string.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum UserApiEnum {

    USER_ADD_BRAND("thing.m.panel.brand.user.add", ""),
    USER_LIST_BRAND("thing.m.panel.brand.user.list", ""),
    USER_UPDATE("thing.m.panel.user.update", ""),
    USER_DELETE("thing.m.panel.user.delete", ""),

    USER_ADD_PRODUCT("thing.m.panel.product.user.add", ""),

    USER_LIST_BPG("thing.m.health.bpg.user.list", ""),
    USER_DELETE_BPG("thing.m.health.bpg.user.delete", ""),

    USER_ACCOUNT_GET("thing.m.panel.account.user.get", ""),

    USER_LIST_OXI("thing.m.health.oxi.user.list", ""),
    USER_ADD_OXI("thing.m.health.oxi.user.add", ""),

    USER_INFO_GET("thing.m.health.cloud.user.info.get", ""),
    USER_INFO_SAVE("thing.m.health.cloud.user.info.save", ""),

    ;

    String apiName;
    String extra;

    UserApiEnum(String apiName, String extra) {
        this.apiName = apiName;
        this.extra = extra;
    }

    /**
     * Returns the entry with the given api name, or null if there is none.
     */
    public static UserApiEnum getItem(String apiName) {
        // Null or empty names return null at once; otherwise the first exact, case-sensitive match
        // among the constants is returned.
        if(TextUtils.isEmpty(apiName)) {
            return null;
        }
        for(UserApiEnum item : values()) {
            if(item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
