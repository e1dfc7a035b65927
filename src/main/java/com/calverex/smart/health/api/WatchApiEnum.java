/*
 * Names the band calls of the health cloud API, covering trends, heart rate, bo, temperature, bp,
 * data tab, home, sleep, recent training and sport lists, each with its dotted apiName and an
 * empty extra string.
 */
package com.calverex.smart.health.api;

import android.text.TextUtils;

public enum WatchApiEnum {
    WATCH_TREND_GET("thing.m.health.cloud.band.trend.get", ""),
    WATCH_RATE_LIST("thing.m.health.cloud.band.heart.rate.list", ""),
    WATCH_BO_LIST("thing.m.health.cloud.band.bo.list", ""),

    WATCH_TEMPERATURE_LIST("thing.m.health.cloud.band.temperature.list", ""),
    
    WATCH_BP_LIST("thing.m.health.cloud.band.bp.list", ""),
    
    WATCH_DATA_TAB("thing.m.health.cloud.band.data.tab", ""),
    
    WATCH_HOME_GET("thing.m.health.cloud.band.home.get", ""),

    WATCH_SLEEP_GET("thing.m.health.cloud.band.sleep.get", ""),

    WATCH_TRAIN_LIST_RECENT("thing.m.health.cloud.band.train.list.recent", ""),

    WATCH_SPORT_LIST("thing.m.health.cloud.band.sport.list", ""),

    ;

    String apiName;
    String extra;

    WatchApiEnum(String apiName, String extra) {
        this.apiName = apiName;
        this.extra = extra;
    }

    /**
     * Returns the constant whose apiName equals the given name exactly, or null for a null, empty
     * or unknown name; the scan follows declaration order.
     */
    public static WatchApiEnum getItem(String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            return null;
        }
        for (WatchApiEnum item : values()) {
            if (item.apiName.equals(apiName)) return item;
        }
        return null;
    }
}
