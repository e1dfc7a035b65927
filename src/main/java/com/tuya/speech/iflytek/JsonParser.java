package com.tuya.speech.iflytek;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the recognizer's dictation results.
 */
public class JsonParser {

    /**
     * A dictation result holds its words in "ws", each with its candidates in "cw"; the text is the
     * first candidate of every word, in order. Text that is no such JSON gives what was read so far.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
