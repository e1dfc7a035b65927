/*
 * Builds a rule whose expr holds one map of loops, time and date, plus timeZoneId when one is
 * given. The three-argument newInstance passes null for the zone, and the empty check then drops
 * it.
 */
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * TimerRule
 */

public class TimerRule extends Rule {

    private TimerRule(String timeZoneId, String loops, String time, String date) {
        expr.clear();
        Map map = new HashMap();
        // A null or empty zone id leaves the key out of the map entirely. Loops, time and date are
        // put in even when they are null.
        if (!TextUtils.isEmpty(timeZoneId)) {
            map.put("timeZoneId", timeZoneId);
        }
        map.put("loops", loops);
        map.put("time", time);
        map.put("date", date);

        expr.add(map);
    }

    public static TimerRule newInstance(String timeZoneId, String loops, String time, String date) {
        return new TimerRule(timeZoneId, loops, time, date);
    }

    public static TimerRule newInstance(String loops, String time, String date) {
        return new TimerRule(null, loops, time, date);
    }
}
