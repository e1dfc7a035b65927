/*
 * One log record: a channel-type flag that tells a consumer how to route it, a short type code, a
 * payload object and a timestamp. toString renders the last three as a JSON string.
 */
package com.tuya.loguploader.core;

import androidx.annotation.Keep;

import com.tuya.loguploader.core.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class Event {

    public static final int CHANNEL_TYPE_STORE = 1;
    public static final int CHANNEL_TYPE_FORWARD = 1 << 1;

    private final int channelType;
    private Object payload;
    private String type;
    private String time;

    /**
     * Short codes written as the JSON "type" value.
     */
    @Keep
    public static class TYPE {
        public static final String LOGCAT = "l";
        public static final String CLICK = "e";
        public static final String PAGE = "p";
        public static final String NETWORK = "n";
        public static final String CRASH = "x";
        public static final String CUSTOM = "c";

        public static final String TuyaLog = "t";
    }

    public Event(int channelType, String type, Object object) {
        this.channelType = channelType;
        payload = object;
        this.type = type;
        // Captured once here, so toString reports when the event was created, not when it is
        // written.
        time = DateUtils.getLocalCurrentTime();
    }

    public int getChannelType() {
        return channelType;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        try {
            // JSONObject.put drops a key whose value is null, so a null type or payload is left
            // out of the output.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);// 类型
            jsonObject.put("time", time);// 事件发生的具体时间
            jsonObject.put("payload", payload);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws; returns Object's class-and-hash text.
        return super.toString();
    }
}
