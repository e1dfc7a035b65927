/*
 * Holds one log entry made of a type, a payload and its creation time in epoch milliseconds, and
 * renders it as a JSON object with the keys type, data and t.
 */
package com.tuya.smart.android.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogBean {

    private final String type;
    private final Object data;
    private final long t;

    public LogBean(String type, Object data) {
        this.type = type;
        this.data = data;
        // The timestamp is taken at construction, not when formatLog runs.
        this.t = System.currentTimeMillis();
    }

    public String formatLog() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("data", data);
            jsonObject.put("t", t);
        } catch (JSONException e) {
            // A JSONException is only printed, so the returned string lacks the key that failed
            // and any keys after it.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public Object getData() {
        return data;
    }

    public long getT() {
        return t;
    }

    public String getType() {
        return type;
    }
}
