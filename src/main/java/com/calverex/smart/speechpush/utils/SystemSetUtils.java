/*
 * Builds JSON messages: a locales payload read from per-device preferences, and a System envelope
 * that wraps any payload under a header carrying the given name.
 */
package com.calverex.smart.speechpush.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.sdk.api.IThingDevice;

public class SystemSetUtils {

    public static JSONObject getLocalesPayload(String devId){
        IThingDevice leOSDevice = ThingOSDevice.newDeviceInstance(devId);
        leOSDevice.getDp("208",null);
        JSONObject payload = new JSONObject();
        // The locale is read under the key alexa_locales followed by the device id. An empty or
        // missing value makes the method return null, so callers must check for null before
        // wrapping the result. A stored en-US gives {"locales":["en-US"]}.
        String locale =  PreferencesUtil.getString("alexa_locales"+devId);
        if(TextUtils.isEmpty(locale)){
            return null;
        }
        JSONArray localesArray = new JSONArray();
        localesArray.add(locale);
        payload.put("locales",localesArray);
        return payload;

    }

    public static JSONObject buildSystemMessage(String name,Object payload){
        JSONObject system = new JSONObject();
        JSONObject header = new JSONObject();
        header.put("namespace","System");
        header.put("name", name);
        system.put("header", header);
        system.put("payload", payload);
        return system;
    }
}
