/*
 * Builds org.json objects for log entries: one for network calls with url, network type, success
 * and an optional error; one with level, tag and message; and a fixed warning entry. Each method
 * returns a JSONObject typed as Object. If a put throws JSONException, the stack trace is printed
 * and the partly filled object is still returned.
 */
package com.calverex.loguploader;

import android.text.TextUtils;

import com.calverex.loguploader.api.builder.ThingLogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogFormat {

    public static Object buildNetworkLogJson(String url, String netnwork, String success, String error) {
        JSONObject logJson = new JSONObject();
        try {
            logJson.put("url", url);
            logJson.put("networkType", netnwork);
            logJson.put("success", success);
            // A null or empty error leaves the "error" key out entirely instead of writing an
            // empty value.
            if (!TextUtils.isEmpty(error)) {
                logJson.put("error", error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return logJson;
    }

    public static Object buildLogJson(String level, String tag, String msg) {
        JSONObject logJson = new JSONObject();
        try {
            logJson.put("level", level);
            logJson.put("tag", tag);
            logJson.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return logJson;
    }

    /**
     * Uses the Warn level name and the "blockLog" tag; LogEventCache adds this entry to the batch
     * in which it switches logging off.
     */
    public static Object warnBlockLogJson() {
        return buildLogJson(
                (ThingLogBuilder.Level.Warn).name(), "blockLog", "too many log happened !!");
    }
}
