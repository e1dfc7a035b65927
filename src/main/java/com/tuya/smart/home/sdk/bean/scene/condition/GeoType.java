/*
 * Pairs each geofence direction with the lowercase string it carries, which getType returns.
 */
package com.tuya.smart.home.sdk.bean.scene.condition;

/**
 * 地理围栏类型
 */

public enum GeoType {
    ENTER("enter"),
    EXIT("exit"),
    ;
    private String type;

    GeoType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
