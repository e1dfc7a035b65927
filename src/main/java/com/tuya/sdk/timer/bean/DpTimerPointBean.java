/*
 * Pairs a time string with a dps JSONObject. The three constructors leave dps null, build it from
 * a single key with a boolean value, or build it from a given map.
 */
package com.tuya.sdk.timer.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DpTimerPointBean {

    public String time;
    public JSONObject dps;

    public DpTimerPointBean(String time) {
        this.time = time;
    }

    public JSONObject getDps() {
        return dps;
    }

    public String getTime() {
        return time;
    }

    public void setDps(JSONObject dps) {
        this.dps = dps;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Example: time "08:00", key "1" and value true give dps {"1":true}.
     */
    public DpTimerPointBean(String time, String key, boolean value) {
        this.time = time;
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        this.dps = new JSONObject(map);
    }

    public DpTimerPointBean(String time, Map<String, Object> map) {
        this.time = time;
        this.dps = new JSONObject(map);
    }
}
