/*
 * Builds fastjson command objects. It makes an auth payload with the fixed user name "rtsp", a url
 * payload, and a request wrapper that nests a payload under "data".
 */
package com.calverex.smart.plugin.tunirtspmediamanager.utils;

import com.alibaba.fastjson.JSONObject;

public class CMDCreator {

    public static JSONObject createAuthCommand(String password) {
        JSONObject json = new JSONObject();
        json.put("userName", "rtsp");
        json.put("pwd", password);
        return json;
    }

    public static JSONObject createUrlCommand(String url) {
        JSONObject json = new JSONObject();
        json.put("url", url);
        return json;
    }

    public static JSONObject createRequestCommand(String reqType, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("reqType", reqType);
        // A null data leaves the "data" key out entirely instead of storing null.
        if (data != null) {
            object.put("data", data);
        }
        return object;
    }
}
