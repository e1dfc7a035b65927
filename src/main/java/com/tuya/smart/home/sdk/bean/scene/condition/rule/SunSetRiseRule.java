/*
 * Builds a rule whose expr holds a single map instead of a three-part comparison. The map has the
 * city id from the LocationCity, the sun type's string as a key mapped to range, and "type" mapped
 * to that same string. For example, SUNSET with range 30 gives [{cityId: …, sunset: 30, type:
 * "sunset"}].
 */
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import com.calverex.smart.scene.model.condition.LocationCity;

import java.util.HashMap;
import java.util.Map;

/**
 * SunSetRiseRule
 */

public class SunSetRiseRule extends Rule {

    private SunSetRiseRule(LocationCity placeBean, SunType sunType, Integer range) {
        expr.clear();
        Map<String, Object> hashMap = new HashMap<>();
        // placeBean must be non-null, because getCityId is called on it directly.
        hashMap.put("cityId", placeBean.getCityId());
        hashMap.put(sunType.getSunType(), range);
        hashMap.put("type", sunType.getSunType());
        expr.add(hashMap);
    }

    public static SunSetRiseRule newInstance(LocationCity placeBean, SunType sunType, Integer range) {
        return new SunSetRiseRule(placeBean, sunType, range);
    }

    public enum SunType {
        SUNRISE("sunrise"),//日出
        SUNSET("sunset");//日落
        private final String sunType;


        SunType(String sunType) {
            this.sunType = sunType;
        }

        public String getSunType() {
            return sunType;
        }
    }
}
